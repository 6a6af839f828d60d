/*
 * Shows a signature Dialog around a SignLayout and turns its toolbar taps into actions: clear, pen
 * settings, size, eraser toggle, save and cancel. The constructor only stores the activity and the
 * license string. show() inflates the layout, wires the views through initSignInfo and
 * initSignListener, then sizes and opens the Dialog. A saved signature leaves as a Bitmap through
 * the listener given to setSignatureListener.
 */
package com.cyrorel.app.softn.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrino.softn.view.SignLayout;
import com.cyrorel.app.softn.R;
import com.cyrorel.app.softn.util.ResourceUtil;

public class SignDialog implements View.OnClickListener
{
	private Context	context;
	private Activity	activity;
	private TextView	clear_tv;
	private TextView	config_tv;
	private TextView	erase_tv;
	private TextView	size_tv;
	private Button		ok_btn;
	private Button		cancel_btn;
	private SignLayout sign_view;

	private OnSignatureListener	signatureListener;
	private DisplayMetrics		dm	= new DisplayMetrics();

	private boolean				isEraseMode		= false;
	private SignSettingDialog	configDialog;
	private Dialog		signature_popupWindow;
	private String		lic;

	public SignDialog(Activity context, String lic)
	{
		this.context = context;
		this.activity = context;
		this.lic = lic;
		// Replaces the DisplayMetrics made by the field initializer, so density is read from the
		// activity's resources.
		dm = context.getResources().getDisplayMetrics();
	}

	public void show()
	{
		
		View popupView = LayoutInflater.from(context).inflate(R.layout.sign, null);

		initSignInfo(popupView);
		// Each call inflates a fresh layout and builds a new Dialog. The field then holds only the
		// newest one, so dismiss() closes only the last dialog shown.
		signature_popupWindow = new Dialog(context);
		signature_popupWindow.setContentView(popupView);
		WindowManager.LayoutParams layoutParams = signature_popupWindow
				.getWindow()
				.getAttributes();
		// Height is 280 density-independent pixels converted to pixels, so at density 2.0 it is
		// 560 px.
		layoutParams.height = (int) (dm.density * 280);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		signature_popupWindow.getWindow().setAttributes(layoutParams);
		// Back presses and outside taps can't close it; only the cancel button or dismiss() does.
		signature_popupWindow.setCancelable(false);
		signature_popupWindow.show();
		

	}

	public void dismiss()
	{
		if (signature_popupWindow != null)
		{
			signature_popupWindow.dismiss();
		}
	}

	private void initSignInfo(View popupView)
	{
		sign_view = (SignLayout) popupView.findViewById(R.id.sign_view);
		// The license and the pen size and color reach the SignLayout before any drawing.
		// SignSettingDialog is built around the same view and supplies the pen values.
		sign_view.setLic(lic);
		sign_view.setSignSupportEbenMode(false);
		configDialog = new SignSettingDialog(context, sign_view, "sign_pen_xml");
		// 将涂鸦View设置属性
		sign_view.setPenInfo(configDialog.getPen_size(),
				configDialog.getPen_color());

		clear_tv = (TextView) popupView.findViewById(R.id.clear);
		config_tv = (TextView) popupView.findViewById(R.id.config);
		erase_tv = (TextView) popupView.findViewById(R.id.erase);
		size_tv = (TextView) popupView.findViewById(R.id.size);
		ok_btn = (Button) popupView.findViewById(R.id.ok);

		cancel_btn = (Button) popupView.findViewById(R.id.cancel);
		initSignListener();

	}

	private void initSignListener()
	{
		clear_tv.setOnClickListener(this);
		config_tv.setOnClickListener(this);
		erase_tv.setOnClickListener(this);
		size_tv.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Any tap other than the eraser leaves eraser mode first, so tapping clear while erasing
		// both exits eraser mode and clears.
		if (isEraseMode && v.getId() != ResourceUtil.getId(context, "erase"))
		{
			isEraseMode = false;
			configDialog.setEraseModeState(isEraseMode, erase_tv);
		}

		if (v.getId() == ResourceUtil.getId(context, "clear"))
		{
			sign_view.clearSign();
		}else if (v.getId() == ResourceUtil.getId(context, "config"))
		{
			configDialog.showConfigPopup(config_tv);
		}else if (v.getId() == ResourceUtil.getId(context, "size"))
		{
			configDialog.showFontSize(size_tv);
		}else if (v.getId() == ResourceUtil.getId(context, "erase"))
		{
			isEraseMode = !isEraseMode;
			configDialog.setEraseModeState(isEraseMode, erase_tv);
			
		}else if (v.getId() == ResourceUtil.getId(context, "ok"))
		{
			// Saving stops with a toast when there is nothing to save. Otherwise the bitmap goes
			// to the listener, if one is set, and the dialog stays open until it is dismissed.
			if (!sign_view.canSave())
			{
				Toast.makeText(context, "没有签批内容，无需保存！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (signatureListener != null)
			{
				signatureListener.onSignatureSave(sign_view.saveValidSign());
			}
		}else if (v.getId() == ResourceUtil.getId(context, "cancel"))
		{
			if (signature_popupWindow != null)
			{
				signature_popupWindow.dismiss();
			}
		}
	}

	public void setSignatureListener(OnSignatureListener signatureListener)
	{
		this.signatureListener = signatureListener;
	}

	public interface OnSignatureListener
	{
		void onSignatureSave(Bitmap bitmap);
	}
}
