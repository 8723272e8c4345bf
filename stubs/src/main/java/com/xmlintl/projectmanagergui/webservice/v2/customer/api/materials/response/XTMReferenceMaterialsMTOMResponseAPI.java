package com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response;

import lombok.Data;

@Data
public class XTMReferenceMaterialsMTOMResponseAPI {
}
