/*
 * Runs a guest checkout in the browser once for each spreadsheet row and compares the store's
 * payment notice with the AVISOS entry at the same index. It then mails a report of card and
 * notice pairs and checks that the in-process SMTP server receives it unchanged. The manejador
 * field is set by the test and shared with cerrar, which quits its driver afterward.
 */
package distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

//Escenario: compra como invitado con cada tarjeta de la hoja de calculo y reporte por correo
public class CompraTest {
	
	// Servidor SMTP de prueba; la clave del remitente en Manejador es de muestra
	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP)
			.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
	
	// Aviso esperado de la tienda para cada fila de datafile/, en orden
	private static final String[] AVISOS = {"Payment accepted.", "Card number is invalid.", "CVV is required."};
	
	/**
	 * Assigned inside the test rather than at construction, so cerrar can skip quitting when
	 * construction failed and the field is still null.
	 */
	private Manejador manejador;
	
	/**
	 * Selenium's findElement throws when the XPath matches nothing, so a broken locator fails the
	 * test before Manejador receives the element.
	 */
	private WebElement elemento(Entidades entidad) {
		return manejador.getDriver().findElement(By.xpath(entidad.getDato()));
	}
	
	@Test
	public void compraComoInvitado() throws Exception {
		// The store URL comes from the tienda.pagina system property and is used for both the
		// constructor and each startBrowser call.
		String pagina = System.getProperty("tienda.pagina");
		manejador = new Manejador(pagina);
		ArrayList<LinkedHashMap<String, String>> filas = manejador.getDatoHojaCalculo();
		// The row count must equal AVISOS.length, or AVISOS[i] below would go out of bounds or
		// leave rows unchecked.
		assertEquals(AVISOS.length, filas.size());
		// Una segunda lectura da las mismas filas, sin las de la primera
		assertEquals(AVISOS.length, manejador.getDatoHojaCalculo().size());
		
		StringBuilder reporte = new StringBuilder();
		for (int i = 0; i < filas.size(); i++) {
			LinkedHashMap<String, String> fila = filas.get(i);
			manejador.startBrowser(pagina);
			for (Entidades paso : new Entidades[] {Entidades.closePopup, Entidades.boyMenu, Entidades.productItem,
					Entidades.size, Entidades.addToBag, Entidades.checkoutBtn, Entidades.guestBtn}) {
				manejador.click(elemento(paso));
			}
			manejador.setText(elemento(Entidades.firstName), "Juan");
			manejador.setText(elemento(Entidades.lastName), "Perez");
			manejador.setText(elemento(Entidades.addressLine), "Calle Falsa 123");
			manejador.setText(elemento(Entidades.addressLine2), "Depto 4");
			manejador.setText(elemento(Entidades.zipCode), "10001");
			manejador.setText(elemento(Entidades.phoneNumber), "5550100");
			manejador.setText(elemento(Entidades.email), "juan@correo.example");
			manejador.click(elemento(Entidades.nextBtn));
			
			// Row keys are the getDato values of the BD entries, so spreadsheet headers must match
			// them exactly.
			manejador.setText(elemento(Entidades.cardInput), fila.get(Entidades.cardNumberBD.getDato()));
			manejador.selectOption(elemento(Entidades.expMonth), fila.get(Entidades.expMonthBD.getDato()));
			manejador.selectOption(elemento(Entidades.expYear), fila.get(Entidades.expYearBD.getDato()));
			manejador.setText(elemento(Entidades.cvvCode), fila.get(Entidades.cvvBD.getDato()));
			manejador.click(elemento(Entidades.nextPayBtn));
			
			String aviso = elemento(Entidades.paymentAlert).getText();
			assertEquals(AVISOS[i], aviso);
			// Each row adds one CRLF-terminated line, for example the card number, then ": ", then
			// "Payment accepted.".
			reporte.append(fila.get(Entidades.cardNumberBD.getDato())).append(": ").append(aviso).append("\r\n");
		}
		
		manejador.sendEmail("qa@correo.example", "Reporte de compra como invitado", reporte.toString());
		// Waits up to 5000 ms for one message; a false result fails the test.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage[] recibidos = greenMail.getReceivedMessages();
		assertEquals(1, recibidos.length);
		// Both sides are trimmed, so the final CRLF of the report does not affect the comparison.
		assertEquals(reporte.toString().trim(), GreenMailUtil.getBody(recibidos[0]).trim());
	}
	
	@After
	public void cerrar() {
		if (manejador != null) {
			manejador.getDriver().quit();
		}
	}
}
