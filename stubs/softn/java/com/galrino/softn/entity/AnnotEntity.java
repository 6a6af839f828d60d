/*
 * Stand-in for the PDF-signing SDK (not served): one annotation of the document (page number
 * from 1, type such as "Stamp"/"Sign"/"Ink", author, position, image as Base64 PNG).
 */
package com.galrino.softn.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnotEntity {

    private int pageNo;
    private String annotType;
    private String author;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String imageBase64;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getAnnotType() {
        return annotType;
    }

    public void setAnnotType(String annotType) {
        this.annotType = annotType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("pageNo", pageNo).put("annotType", annotType).put("author", author)
                .put("left", left).put("top", top).put("right", right).put("bottom", bottom)
                .put("image", imageBase64);
    }

    public static AnnotEntity fromJson(JSONObject o) throws JSONException {
        AnnotEntity a = new AnnotEntity();
        a.pageNo = o.getInt("pageNo");
        a.annotType = o.optString("annotType");
        a.author = o.optString("author");
        a.setRect((float) o.getDouble("left"), (float) o.getDouble("top"), (float) o.getDouble("right"), (float) o.getDouble("bottom"));
        a.imageBase64 = o.optString("image", null);
        return a;
    }
}
