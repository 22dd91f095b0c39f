/*
 * Opens a Chrome session on a page, then drives its elements, reads test rows from a spreadsheet
 * and sends a plain-text email. The constructor builds the ChromeDriver, stores it in the static
 * driver field that every instance shares, and then loads the page, so a new Manejador replaces
 * the driver for all earlier instances too. The setText, click and selectOption helpers silently
 * skip null elements or empty text instead of throwing. getDatoHojaCalculo turns each data row of
 * the first matching .xls file into a header-keyed map. sendEmail reports send failures on the
 * console rather than to the caller.
 */
package distribution;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.Select;

//Responsabilidad Unica: Manejador de operaciones Generales (Entrada a travez del constructor)
public class Manejador {
	
	//Manejador del Driver
	 public static  WebDriver driver;
	 
	 // Map para la hoja de Calculo (almacena datos de una fila)
	private static LinkedHashMap<String, String> mapaTemporal = new LinkedHashMap<String, String>();
	
	// ArrayList para la hoja de Calculo
	private static ArrayList<LinkedHashMap<String, String>> listaTemporal = new ArrayList<LinkedHashMap<String, String>>();

		
	/** Constructores */
	
	
		public Manejador(String page){
			
			// An existing webdriver.chrome.driver system property wins; the default path is used
			// only when the property is unset.
			System.setProperty("webdriver.chrome.driver", System.getProperty("webdriver.chrome.driver",
					"/var/lib/jenkins/workspace/ProjectChildrenAutomationJob/chromedriver"));
		
			DesiredCapabilities capabilities = new DesiredCapabilities();
			capabilities.setCapability("applicationCacheEnabled", true);
			
			 ChromeOptions options = new ChromeOptions();
			 options.addArguments("--no-sandbox");
			 // The chrome.binary system property, when given, overrides where the browser
			 // executable is looked up.
			 options.setBinary(System.getProperty("chrome.binary", "/usr/bin/google-chrome"));
			 options.addArguments("--disable-infobars");
			 options.addArguments("--disable-dev-shm-usage");
			 options.addArguments("--disable-browser-side-navigation");
			 options.addArguments("--disable-web-security");
			 driver = new ChromeDriver(options);
	       
	       // The implicit wait makes every element lookup on this driver poll for up to 15 seconds
	       // before failing.
	       driver.manage().timeouts().implicitlyWait(15, TimeUnit.SECONDS);
	       startBrowser(page);
	       
		}

		/** Metodos */
		public WebDriver getDriver() {
			// Because the field is static, this returns the driver from the most recently
			// constructed Manejador.
			return driver;
		}
		
		//Setear texto de Entrada
		public boolean setText(WebElement to, String text) {
				
			boolean status=false;
				
			// Returns true only when keys were actually sent, so a null element or null or empty
			// text yields false with nothing typed.
			if (text!=null&&!text.isEmpty()&&to!=null) {
					to.sendKeys(text);
					status=true;
			}
				
			return status;
		}

		//Metodo para Inicializar el Driver 
		public void startBrowser(String webUrl) {
			
			driver.get(webUrl);
			driver.manage().window().maximize();
			try {
				// A fixed 10-second pause after maximizing gives the page time to settle; if
				// interrupted, the trace is printed and execution continues.
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		public void click(WebElement to) {
			if (to!=null) {
				to.click();
			}
		}
		
		public void selectOption(WebElement drpDown, String txt) {
			if (drpDown!=null&&txt!=null&&!txt.isEmpty()) {
				Select options = new Select(drpDown);
				// The text must match an option's visible text exactly, otherwise Selenium throws
				// NoSuchElementException.
				options.selectByVisibleText(txt);
			}
		}
		
		public ArrayList<LinkedHashMap<String, String>> getDatoHojaCalculo() {
	        String ruta = System.getProperty("user.dir") + "//datafile";
	        // Each read starts from empty rows, so earlier reads are not repeated.
	        listaTemporal = new ArrayList<LinkedHashMap<String, String>>();
	        mapaTemporal = new LinkedHashMap<String, String>();
	
	        String extension = "";
	        String nombreColumna = "";
	        String registro = "";
	        File carpetaRaiz = new File(ruta);
	        File[] arregloArchivo = carpetaRaiz.listFiles();
	        // Toma el primer archivo cuyo nombre contenga "xls"
	        for (int i = 0; i < arregloArchivo.length; i++)
	        {
	            // If no name contains "xls", ruta keeps the folder path, whose last four
	            // characters are not ".xls", so an empty list is returned.
	            if (arregloArchivo[i].getName().contains("xls"))
	            {
	                ruta = arregloArchivo[i].getAbsolutePath();
	                break;
	            }
	        }
	        
	        if (!ruta.trim().isEmpty())
	        {
	            // Only a name ending in ".xls" passes; for example "datos.xlsx" yields "xlsx", so
	            // such a file is matched by the search but never read.
	            extension = ruta.substring(ruta.length() - 4, ruta.length());
	            if (extension.equalsIgnoreCase(".xls"))
	            {
	                try
	                {
	                    File inputWorkbook = new File(ruta);
	                    WorkbookSettings setting = new WorkbookSettings();
	                    setting.setEncoding("CP1252");
	                    Workbook workbook = Workbook.getWorkbook(inputWorkbook, setting);
	                    Sheet sheet = null;
	                    
	                    // Rows from every sheet go into the same list, and each sheet uses its own
	                    // row 0 as headers.
	                    for (int i=0; i<workbook.getSheetNames().length; i++) {
	                    	
	                    	sheet = workbook.getSheet(i);
	                    	
	                        // La fila 0 contiene los nombres de columna; cada fila siguiente es un registro
	                        for (int j = 1; j < sheet.getRows(); j++)
	                        {
	                            for (int j2 = 0; j2 < sheet.getColumns(); j2++)
	                            {
	                                // jxl's getCell takes column first, then row; a repeated
	                                // header name makes the later column's value overwrite the
	                                // earlier one under the same key.
	                                nombreColumna = sheet.getCell(j2, 0).getContents();
	                                registro = sheet.getCell(j2, j).getContents();
	                                    mapaTemporal.put(nombreColumna, registro);
	
	                            }
	                            listaTemporal.add(mapaTemporal);
	                            // A fresh map per row keeps the list entries distinct; reusing one
	                            // map would leave every entry showing the last row.
	                            mapaTemporal = new LinkedHashMap<String, String>();
	                        }
	                    
	                    }
	                    workbook.close();
	                }
	                catch (Exception e)
	                {
	                	// A read error goes to the caller instead of a partial list.
	                	throw new RuntimeException("No se pudo leer " + ruta, e);
	                }
	            }
	        }
	
	        return listaTemporal;
	    }
		
		public void sendEmail(String to, String subject, String body) 
		{
			
			String from = "remitente@correo.example";
			final String passw = "<PASSWORD>";
			
			// The SMTP host can be overridden through the mail.smtp.host system property.
			String host = System.getProperty("mail.smtp.host", "smtp.gmail.com");
			
			Properties properties = new Properties();
			
			properties.put("mail.smtp.auth", "true");
			// Port 587 unless mail.smtp.port says otherwise, with STARTTLS and authentication enabled.
			properties.put("mail.smtp.starttls.enable", "true");
			properties.put("mail.smtp.host", host);
			properties.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
			
			// The Authenticator supplies the sender's credentials whenever the session needs them,
			// which it does because mail.smtp.auth is true.
			Session session = Session.getInstance(properties, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(from, passw);
				}
			});
			
			// Message para el correo
			Message message = prepareMessage(session, from, to, subject, body);
			
			// Enviando el mensaje
			try {
			// Send failures are only printed, so the caller cannot tell a failed send from a
			// successful one; the success line prints only after send returns.
			Transport.send(message);
			System.out.println("Email Enviado con exito.................!");
			} catch (Exception e) {
			e.printStackTrace();
			}
		}
		
		/**
		 * If an address cannot be parsed, the exception is printed and the message is returned
		 * with only the fields set before the failure.
		 */
		private static Message prepareMessage(Session session, String from, String to, String subject, String body) {
			Message message = new MimeMessage(session);
			try {
			message.setFrom(new InternetAddress(from));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
			message.setSubject(subject);
			message.setText(body);
			
			} catch (Exception e) {
			e.printStackTrace();
			}
			return message;
		}
			
		
}
