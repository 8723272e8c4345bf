/*
 * Pairs the configuration it is given with a web service object created anew for each instance,
 * and exposes both through protected getters to subclasses and this package.
 */
package customer.impl;

import com.xmlintl.projectmanagergui.webservice.v2.customer.XTMCustomerMTOMWebService;

import customer.configuration.XTMAPICustomerConfiguration;

public class XTMAPICustomerScenariosHelper {
    private final XTMAPICustomerConfiguration wsConfiguration;
    private final XTMCustomerMTOMWebService customerMTOMWebService = new XTMCustomerMTOMWebService();

    public XTMAPICustomerScenariosHelper(XTMAPICustomerConfiguration configuration) {
        this.wsConfiguration = configuration;
    }

    protected XTMAPICustomerConfiguration getWsConfiguration() {
        return wsConfiguration;
    }

    protected XTMCustomerMTOMWebService getCustomerMTOMWebService() {
        return customerMTOMWebService;
    }
}
