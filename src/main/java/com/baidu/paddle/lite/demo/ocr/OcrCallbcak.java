/*
 * Receives either the recognized card number or a failure message from OcrLib.
 */
package com.baidu.paddle.lite.demo.ocr;

public interface OcrCallbcak {
    void result(String text);
    void fail(String text);

}
