/*
 * Checks that Manejador ignores a null element or missing text. setText returns false, click and
 * selectOption return normally on null, and both fields keep their starting values. The driver is
 * quit in finally, so it closes even when an assertion fails.
 */
package distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

//Guardas de Manejador que el escenario no muestra: sin elemento o sin texto no se hace nada
public class ManejadorTest {
	
	@Test
	public void sinElementoOSinTextoNoHaceNada() {
		Manejador manejador = new Manejador(System.getProperty("tienda.pagina"));
		try {
			WebElement nombre = manejador.getDriver().findElement(By.xpath(Entidades.firstName.getDato()));
			WebElement mes = manejador.getDriver().findElement(By.xpath(Entidades.expMonth.getDato()));
			assertFalse(manejador.setText(null, "Juan"));
			assertFalse(manejador.setText(nombre, null));
			manejador.click(null);
			manejador.selectOption(null, "12");
			manejador.selectOption(mes, "");
			// An empty value shows that setText with null text typed nothing, and "01" shows that
			// the month stayed as loaded after the empty option.
			assertEquals("", nombre.getAttribute("value"));
			assertEquals("01", mes.getAttribute("value"));
		} finally {
			manejador.getDriver().quit();
		}
	}
}
