// Stand-in for the OCR camera library (com.gamerole.orcameralib): the bank card camera: the camera screen with the
// card window shown.
package com.gamerole.orcameralib;

public class BankOrcActivity extends CameraActivity {

    @Override
    protected String defaultContentType() {
        return CONTENT_TYPE_BANK_CARD;
    }
}
