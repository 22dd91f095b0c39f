package distribution;

//Lista de todas las entidades (Input necesario en el Junit) para buscar y asignar los elementos respectivos con su valor xpath 
//Responsabilidad Unica: Lista de elementos de entradas y valores
public enum Entidades {
     /**
      * Most constants hold XPath expressions; the enum itself does no lookup, so each value must
      * be passed to a locator by the caller.
      */
     closePopup("//button[@class='sc-eKYRIR iPyffW close-modal alignTop alignRight']"),
     boyMenu("//span[@data-locator='moduleA_cta_links_1' and text()='BOY']"),
     productItem("//*[@id='widget_PLP_Scrape_Content_1']/figure"),
     /**
      * label[1] always picks the first size option shown, whatever it is.
      */
     size("//*[@id='size']/div/label[1]/div[2]"),
     addToBag("//div[@class='sc-iCoGMd kQODis outfit-button-wrapper']"),
     checkoutBtn("//*[@id='checkout-button-section']/div[2]/button"),
     guestBtn("//button[@class='sc-gKAaRy iEgXwq elem-mb-XS elem-mt-SM']"),
     
     //content address
     firstName("//*[@id='address.firstName']"),
     lastName("//*[@id='address.lastName']"),
     addressLine("//*[@id='address.addressLine1']"),
     addressLine2("//*[@id='address.addressLine2']"),
     zipCode("//*[@id='address.zipCode']"),
     phoneNumber("//*[@id='address.phoneNumber']"),
     email("//*[@id='address.emailAddress']"),
     /**
      * nextBtn and nextPayBtn differ only in form/div[5] versus div[4]; both positional paths
      * break if the form layout changes.
      */
     nextBtn("//*[@id='overlayWrapper']/section/div/div[1]/div/div/form/div[5]/div/div[3]/button"),
     cardInput("//*[@id='cardNumber']"),
     expMonth("//*[@id='expMonth']"),
     expYear("//*[@id='expYear']"),
     cvvCode("//*[@id='cvvCode']"),
     nextPayBtn("//*[@id='overlayWrapper']/section/div/div[1]/div/div/form/div[4]/div/div[3]/button"),
     
     //Payment Method Section
     cardNumberBD("Card Number"),
     expMonthBD("Exp Month"),
     expYearBD("Exp Year"),
     cvvBD("CVV"),
     
     //Alert
     paymentAlert("//*[@id='overlayWrapper']/section/div/div[1]/div/div/div[2]/div/span")
     ;

    
    /**
     * valor is public and non-final, so getDato returns whatever was last assigned, shared by the
     * whole program.
     */
    public String valor="";
    //Añadir valores a la enumeracion
    Entidades(String valorEntidad) {
        this.valor = valorEntidad;
    }
    //Obtener el valor correspondiente
    public String getDato() {
        return this.valor;
    }
    
}
