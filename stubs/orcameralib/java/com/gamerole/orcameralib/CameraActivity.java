// Stand-in for the OCR camera library (com.gamerole.orcameralib): takes a picture (with the system camera app, the
// camera being a device) or picks one from the album, lets the user turn it and confirm it, writes it as JPEG to the
// extra "outputFilePath" and returns RESULT_OK with the same extras. Extra "contentType": IDCardFront, IDCardBack,
// bankCard (card window shown), general, generalNoAlbum (no album button), album (album at once).
package com.gamerole.orcameralib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_ALBUM = 101;

    private View takePictureContainer;
    private View cropContainer;
    private View confirmResultContainer;
    private CropView cropView;
    private ImageView displayImageView;
    private Bitmap result;
    private String outputFilePath;
    private String contentType;

    protected String defaultContentType() {
        return CONTENT_TYPE_GENERAL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_ocr_activity_camera);
        outputFilePath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (contentType == null) {
            contentType = defaultContentType();
        }
        takePictureContainer = findViewById(R.id.take_picture_container);
        cropContainer = findViewById(R.id.crop_container);
        confirmResultContainer = findViewById(R.id.confirm_result_container);
        cropView = cropContainer.findViewById(R.id.crop_view);
        displayImageView = confirmResultContainer.findViewById(R.id.display_image_view);
        boolean card = CONTENT_TYPE_ID_CARD_FRONT.equals(contentType) || CONTENT_TYPE_ID_CARD_BACK.equals(contentType)
                || CONTENT_TYPE_BANK_CARD.equals(contentType);
        ((MaskView) cropContainer.findViewById(R.id.crop_mask_view)).setShowCard(card);

        takePictureContainer.findViewById(R.id.close_button).setOnClickListener(v -> finish());
        takePictureContainer.findViewById(R.id.light_button).setOnClickListener(v -> v.setSelected(!v.isSelected()));
        takePictureContainer.findViewById(R.id.take_photo_button).setOnClickListener(v -> takePhoto());
        View album = takePictureContainer.findViewById(R.id.album_button);
        album.setVisibility("generalNoAlbum".equals(contentType) ? View.GONE : View.VISIBLE);
        album.setOnClickListener(v -> openAlbum());

        cropContainer.findViewById(R.id.cancel_button).setOnClickListener(v -> showScreen(takePictureContainer));
        cropContainer.findViewById(R.id.rotate_button).setOnClickListener(v -> cropView.rotate(90));
        cropContainer.findViewById(R.id.confirm_button).setOnClickListener(v -> {
            result = cropView.crop();
            displayImageView.setImageBitmap(result);
            showScreen(confirmResultContainer);
        });
        confirmResultContainer.findViewById(R.id.cancel_button).setOnClickListener(v -> showScreen(takePictureContainer));
        confirmResultContainer.findViewById(R.id.confirm_button).setOnClickListener(v -> done());

        if (savedInstanceState == null && "album".equals(contentType)) {
            openAlbum();
        }
    }

    private void showScreen(View screen) {
        takePictureContainer.setVisibility(screen == takePictureContainer ? View.VISIBLE : View.GONE);
        cropContainer.setVisibility(screen == cropContainer ? View.VISIBLE : View.GONE);
        confirmResultContainer.setVisibility(screen == confirmResultContainer ? View.VISIBLE : View.GONE);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            if ("album".equals(contentType) && requestCode == REQUEST_ALBUM) {
                finish();
            }
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Object o = data.getExtras().get("data");
            if (o instanceof Bitmap) {
                bitmap = (Bitmap) o;
            }
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            Toast.makeText(this, "没有取得图片", Toast.LENGTH_SHORT).show();
            return;
        }
        cropView.setBitmap(bitmap);
        showScreen(cropContainer);
    }

    private void done() {
        if (result == null || outputFilePath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outputFilePath)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_OUTPUT_FILE_PATH, outputFilePath);
        data.putExtra(KEY_CONTENT_TYPE, contentType);
        setResult(RESULT_OK, data);
        finish();
    }
}
