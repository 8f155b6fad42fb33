/*
 * Shows a Baidu native ad as an interstitial-style activity sized to part of the screen. onCreate
 * inflates the layout, shrinks the window, and requests an ad using the code passed in the
 * "nativeAdCode" extra. When ads arrive, the first response fills the icon, title, description and
 * large image, and an impression is recorded on the whole view. The close button finishes the
 * activity; a failed load is only logged and leaves the empty layout open.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norneVio.Baidu.R;

import java.util.List;

public class NativeActivity extends Activity implements View.OnClickListener {
   private static final String TAG = "NativeActivity";
   private String nativeAdCode;
   private BaiduNative baiduNative;
   NativeResponse nativeResponse;
   View view;
   private ImageView close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this,R.layout.native_intersitial,null);
        setContentView(view);
        //设置窗口大小
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // The cast truncates; for example a 1080x1920 display gives a window 864 wide and 1152
        // high.
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);

       nativeAdCode = getIntent().getStringExtra("nativeAdCode");

       baiduNative = new BaiduNative(this, nativeAdCode,
               new BaiduNative.BaiduNativeNetworkListener() {
                   @Override
                   public void onNativeFail(NativeErrorCode errorCode) {
                       Log.w(TAG, "onNativeFail reason:" + errorCode.name());
                   }

                   @Override
                   public void onNativeLoad(List<NativeResponse> responses) {
                       // Only the first response is used; a null or empty list leaves the layout
                       // as inflated.
                       if (responses != null && responses.size() > 0) {
                           nativeResponse = responses.get(0);
                           ImageView imageView = view.findViewById(R.id.icon);
                           Glide.with(NativeActivity.this).load(nativeResponse.getIconSrc()).into(imageView);
                           TextView title = view.findViewById(R.id.tv_title);
                           title.setText(nativeResponse.getTitle());
                           TextView desc = view.findViewById(R.id.tv_desc);
                           desc.setText(nativeResponse.getDesc());

                           FrameLayout imgLayout = view.findViewById(R.id.intersitial_layout);
                           ImageView img = new ImageView(NativeActivity.this);
                           // centerInside scales the image to fit inside the frame without
                           // cropping.
                           Glide.with(NativeActivity.this).load(nativeResponse.getImageUrl())
                                   .apply(new RequestOptions().centerInside()).into(img);
                           imgLayout.addView(img);
                           // The impression is recorded on the root view, which holds every part
                           // filled in above.
                           nativeResponse.recordImpression(view);
                       }
                   }
               });

       RequestParameters requestParameters = new RequestParameters.Builder().
               downloadAppConfirmPolicy(1).build();

       baiduNative.makeRequest(requestParameters);

       // findViewById works here because setContentView already installed the inflated view.
       close = findViewById(R.id.close);
       close.setOnClickListener(this);
    }

    /**
     * Only the close button registers this listener, so every click that reaches here finishes the
     * activity.
     */
    @Override
    public void onClick(View v) {
         finish();
    }
}
