/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;

public class SortModel implements Serializable {

    public TelephoneBoook doctelphonebook;
    public String name;
    public String sortLetters;
}
