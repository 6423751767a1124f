/*
 * Shows a QR code for the URL passed in the fragment arguments under "url". The URL is
 * percent-decoded as UTF-8, encoded with ZXing into a square bit matrix, and painted into a
 * bitmap. The root view is cached across view recreation, so the QR code is generated only on the
 * first onCreateView. Later calls detach the cached view from its old parent and bind it again.
 * The back arrow in the title bar finishes the host activity.
 */
package com.welvitor.csdw.fragments.jc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welvitor.csdw.R;
import com.welvitor.csdw.fragments.BaseFragment;
import com.welvitor.csdw.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;

/** 
 * 二维码结果展示fragment
 */
public class JcQRCodeFragment extends BaseFragment implements View.OnClickListener{

	@BindView(R.id.iv_qrcode)
	ImageView ivQrcode;
	/**
	 * Opaque black in ARGB; pixels left at 0 are fully transparent, not white, so the layout
	 * background shows through between modules.
	 */
	private static final int BLACK =0xff000000;
	private Activity activity;
	private View rootView;
	private Unbinder unbinder;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		// 已创建过的视图直接复用
		if (rootView != null) {
			// A view can have only one parent, so the cached view must be detached before it is
			// returned to the new container.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			// Binding again is needed because onDestroyView unbinds, which clears ivQrcode.
			unbinder = ButterKnife.bind(this, rootView);
		} else {
			rootView = inflater.inflate(R.layout.fragment_jc_qrcode, viewGroup, false);
			unbinder = ButterKnife.bind(this, rootView);
			TextView tv = (TextView) rootView.findViewById(R.id.titleTextView);
			tv.setText(R.string.complain_qrcode_title_jk);
			rootView.findViewById(R.id.left_iv).setOnClickListener(this);
			Bundle bundle_data = getArguments();
			if (null != bundle_data) {
				try {
					// 210 is used for both width and height, so the bitmap is requested as a
					// square.
					ivQrcode.setImageBitmap(createQRCode(URLDecoder.decode(bundle_data.getString("url"), "UTF-8"), 210));
				} catch (UnsupportedEncodingException e) {
					ViewUtils.showToast(activity, "数据解析异常");
				}
			}
		}
		return rootView;
    }
	/**
	 * 根据内容生成指定宽高的二维码图片
	 *
	 * @param content 二维码内容
	 * @param dimen	宽高
	 * @return 生成的图片，失败时为null
	 */
	public Bitmap createQRCode(String content, int dimen) {
		Bitmap bitmap = null;
		// 配置参数
		Map<EncodeHintType, Object> hints = new Hashtable<>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			// The matrix can come back larger than requested, so width and height are read back
			// from it instead of reusing dimen.
			BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, dimen, dimen, hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];

			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						pixels[y * width + x] = BLACK;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// A stride equal to width makes each row of the array map to one row of the bitmap,
			// starting at offset 0.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		// If encoding fails, null is returned, and the caller's setImageBitmap(null) leaves the
		// image view empty.
		return bitmap;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears ivQrcode; the cached rootView is kept and bound again on the next
		// onCreateView.
		unbinder.unbind();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_iv:
				if(activity != null) activity.finish();
				break;
		}
	}
}
