/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class BBMSFileModel implements Serializable {


}
