/*
 * Shows a QR code for the "url" argument: the value is URL-decoded as UTF-8, encoded by ZXing with
 * a UTF-8 hint, turned into a bitmap and set on the bound image view. The root view is inflated
 * once and then reused, with ButterKnife binding again on each view creation and unbinding in
 * onDestroyView. The title bar's back icon finishes the host activity.
 */
package com.welvitor.csdw.fragments.complain;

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

/**
 * 投诉二维码页面
 */
public class JKComplainQRCodeFragment extends BaseFragment implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    private Unbinder unbinder;

    /**
     * Opaque black in ARGB; pixels left unset stay 0, fully transparent, so the light modules show
     * whatever lies behind the image.
     */
    private static final int BLACK = 0xff000000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept across view recreation; it is detached from its old parent first
        // because a view with a parent cannot be added to the new container. Binding runs on
        // every view creation; QR generation runs only on the first inflate.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_jk_complain_qrcode, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            TextView left_tv = (TextView) rootView.findViewById(R.id.titleTextView);
            left_tv.setText(R.string.complain_qrcode_title_jk);
            rootView.findViewById(R.id.left_iv).setOnClickListener(this);
            Bundle bundle = getArguments();
            if (bundle != null) {
                try {
                    String url = URLDecoder.decode(bundle.getString("url"), "UTF-8");
                    // 210 is the requested size in pixels; createQRCode returns null if encoding
                    // fails, which leaves the image empty.
                    ivQrcode.setImageBitmap(createQRCode(url, 210));
                } catch (UnsupportedEncodingException e) {
                    ViewUtils.showToast(activity, "数据解析异常");
                }
            }

        }

        return rootView;
    }


    /**
     * Sizes the bitmap from the matrix ZXing returns, reading its actual width and height rather
     * than the requested size, and fills it row by row at index y * width + x. Example: a 210 by
     * 210 matrix gives a pixel array of 44,100 entries.
     */
    public Bitmap createQRCode(String str, int widthAndHeight) {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = BLACK;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; ivQrcode must not be used until the next
        // onCreateView binds it again.
        unbinder.unbind();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv && activity != null) {
            activity.finish();
        }
    }

}
