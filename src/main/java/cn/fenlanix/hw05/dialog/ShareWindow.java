/*
 * Builds a popup of share buttons for either a reader page or a download page. When it is
 * constructed it fetches the share data for mBids from the server. The constructor picks the type
 * string and the visible views from mShareType, then calls getShareInfo. That method parses the
 * reply into a ShareInfo and posts it to mShareHandler, which stores it in mInfo and loads the
 * cover. A button click reads mInfo, fills shareUrl, shareTitle, shareDes and thumbBmp, passes
 * them to HSShareTool and dismisses the window. Showing dims the host window and
 * dissmissShareWindow restores it, so mContext has to be an Activity.
 */
package cn.fenlanix.hw05.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenlanix.hw05.R;
import cn.fenlanix.hw05.api.RetrofitWithStringHelper;
import cn.fenlanix.hw05.application.MyApplication;
import cn.fenlanix.hw05.otherapp.HSShareTool;
import cn.fenlanix.hw05.tools.Tools;
import cn.fenlanix.hw05.utils.CheckApkExist;
import cn.fenlanix.hw05.utils.MyToast;
import cn.fenlanix.hw05.utils.RxUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ShareWindow extends PopupWindow
{
    /**
     * Any value other than SHARE_TYPE_READER_PAGE takes the download branch, both in the
     * constructor and in clicks, so SHARE_TYPE_DOWNLOAD_PAGE behaves like any other non-reader
     * value.
     */
    public static final int SHARE_TYPE_READER_PAGE = 0x800;
    public static final int SHARE_TYPE_DOWNLOAD_PAGE = 0x801;
    
    /**
     * These are the what codes for mShareHandler. An error may carry a String message in obj, and
     * a success carries the parsed ShareInfo.
     */
    public static final int MSG_SHARE_INFO_ERROR = 0x802;
    public static final int MSG_SHARE_INFO_SUCESS = 0x803;
    
    private Context mContext;
    private int mShareType;
    private String mBids;
    
    private Button wechat; // 微信好友
    private Button wxcircle; // 微信朋友圈
    private Button qq;  //qq好友
    private Button qzone;
    private Button sina;
    private final Button btnFaceBook;

    private LinearLayout lt_close;
    
    private TextView sharePageText;
    private TextView shareDownloadText;
    private ImageView coverImage; // 封面图
    private ProgressBar progressBar;
    
    /**
     * The click listener writes these, on the main thread or, for reader pages, on its worker
     * thread. The share call reads them right after, so they always hold the values of the most
     * recent click.
     */
    Bitmap thumbBmp = null;
    String shareUrl = "";
    String shareTitle = "";
    String shareDes = "";
    /**
     * Null until a success message arrives. A click before that only posts an error message.
     */
    private ShareInfo mInfo;
    
    private String shareTypeString;
    
    public ShareWindow(Context context , int shareType, String bids)
    {
        super();
        mShareType = shareType;
        this.mContext = context;
        mBids = bids;
        View view = LayoutInflater.from(context).inflate(R.layout.hs_share_board, null);
        
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setContentView(view);
        
        wechat = view.findViewById(R.id.btn_wechat);
        wechat.setOnClickListener(new ShareViewOnclick());
        
        wxcircle = view.findViewById(R.id.btn_wxcircle);
        wxcircle.setOnClickListener(new  ShareViewOnclick());
        
        qq = view.findViewById(R.id.btn_qq);
        qq.setOnClickListener(new ShareViewOnclick());

        qzone = view.findViewById(R.id.btn_qqzone);
        qzone.setOnClickListener(new ShareViewOnclick());
        
        sina = view.findViewById(R.id.btn_sina);
        sina.setOnClickListener(new ShareViewOnclick());
        
        btnFaceBook = view.findViewById(R.id.btn_facebook);
        btnFaceBook.setOnClickListener(new ShareViewOnclick());
        
        lt_close = view.findViewById(R.id.lt_close);
        lt_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dissmissShareWindow();
            }
        });
        
        sharePageText = view.findViewById(R.id.share_page_text);
        shareDownloadText = view.findViewById(R.id.share_download_text);
        
        coverImage = view.findViewById(R.id.share_cover_img);
        progressBar = view.findViewById(R.id.share_progressbar);
        
        // On the reader page the cover and its progress bar show while the share info loads. For
        // example, SHARE_TYPE_DOWNLOAD_PAGE takes the else branch, hides both views and requests
        // "download".
        if (mShareType == SHARE_TYPE_READER_PAGE)
        {
            shareDownloadText.setVisibility(View.GONE);
            sharePageText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            shareTypeString = "readpage";
            
        }
        else
        {
            shareDownloadText.setVisibility(View.VISIBLE);
            sharePageText.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            shareTypeString = "download";
        }
        
        
        // mShareHandler is already set here. Field initializers run after super() and before the
        // rest of the constructor body, so a reply can be posted even if it comes back at once.
        getShareInfo(mBids, shareTypeString);
    }
    
    /**
     * The cast needs mContext to be an Activity. A null parent shows nothing and leaves the
     * background undimmed.
     */
    public void showShareWindow(View parent, int gravity, int x, int y) {
        if (parent != null) {
            setMaskBackground((Activity) mContext, 0.4f);
            showAtLocation(parent, gravity, x , y);
        }
    }
    /**
     * Undoes the 0.4 alpha that showShareWindow set, then closes the popup.
     */
    public void dissmissShareWindow() {
        setMaskBackground((Activity) mContext, 1.0f);
        ShareWindow.this.dismiss();
    }
    
    /**
     * Exactly 1.0f clears FLAG_DIM_BEHIND and any other alpha sets it. The exact float compare
     * holds because callers pass the literal 1.0f.
     */
    private void setMaskBackground(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }
    
    /**
     * Each button gets its own instance, and the clicked view's id picks the share target.
     */
    private class ShareViewOnclick implements View.OnClickListener
    {
        
        @Override
        public void onClick(final View v)
        {
            // With no share info yet, this posts an error with no obj. The handler then hides the
            // progress bar and shows the default failure toast.
            if (mInfo == null) {
                Message msg = new Message();
                msg.what = MSG_SHARE_INFO_ERROR;
                mShareHandler.sendMessage(msg);
                return;
            }
            
            if (mShareType == SHARE_TYPE_READER_PAGE)
            {
                // A missing or empty url falls back to a book page built from mBids.
                if (mInfo.url == null || mInfo.url.length() == 0) {
                    shareUrl = "http://m.reader.example/books/" + mBids;
                } else {
                    shareUrl = mInfo.url;
                }
                
                // The title wraps catename in book-title marks. shareDes is desc as sent, and it
                // is null if the reply had no desc.
                shareTitle = "《" + mInfo.catename + "》超级好看!";
                shareDes = mInfo.desc;
                
                // The thumbnail is made off the main thread, sharing happens once it is ready. Without
                // a cover url the bundled logo is the thumbnail.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // Glide's get() blocks until a 40 by 50 center-cropped bitmap is
                            // ready, which is why this runs on the worker thread. Any load failure
                            // lands in the catch below.
                            thumbBmp = mInfo.imgurl == null || mInfo.imgurl.length() == 0
                                ? BitmapFactory.decodeResource(MyApplication.getMyApplication().getResources(), R.drawable.logo)
                                : Glide.with(mContext)
                                .load(mInfo.imgurl)
                                .asBitmap()
                                .centerCrop()
                                .into(40, 50)
                                .get();
                            // The last argument of shareToWechatNoUrl is all that differs between
                            // the btn_wechat and btn_wxcircle cases.
                            HSShareTool shareTool = new HSShareTool(mContext);
                            switch (v.getId())
                            {
                            case R.id.btn_wechat:
                                shareTool.shareToWechatNoUrl(shareTitle,shareDes, thumbBmp,shareUrl,"wx");
                                break;
                            
                            case R.id.btn_wxcircle:
                                shareTool.shareToWechatNoUrl(shareTitle, shareDes, thumbBmp,shareUrl,"pyq");
                                break;
                            case R.id.btn_facebook:
                                // Returning here ends the worker thread without sharing. The click
                                // has already dismissed the window.
                                if (!CheckApkExist.checkFacebookExist(mContext)) {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                                    return ;
                                }
                                // This passes mInfo's raw fields, so the fallback shareUrl built
                                // above is not used for this target.
                                shareTool.shareToFacebook(mInfo.catename, mInfo.desc,mInfo.imgurl,mInfo.url);
                                break;
                                
                            default:
                                break;
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception, including a failed image load, is logged and followed
                            // by a retry toast.
                            Log.e("dedede-->", e.getMessage());
                            e.printStackTrace();
                            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("分享失败,请重试"));
                        }
                    }
                }).start();
                
            }
            else
            {
                // Download page: there is no network image, the bundled logo is the thumbnail, and
                // everything runs on the main thread.
                shareUrl = mInfo.url;
                shareTitle = mInfo.catename;
                shareDes = mInfo.desc;
                
                thumbBmp = BitmapFactory.decodeResource(MyApplication.getMyApplication().getResources(), R.drawable.logo);
                
                HSShareTool shareTool = new HSShareTool(mContext);
                switch (v.getId())
                {
                case R.id.btn_wechat:
                    shareTool.shareToWechatNoUrl(shareTitle, shareDes, thumbBmp, shareUrl, "wx");
                    break;
                
                case R.id.btn_wxcircle:
                    shareTool.shareToWechatNoUrl(shareTitle, shareDes, thumbBmp, shareUrl, "pyq");
                    break;
                case R.id.btn_facebook:
                    if (!CheckApkExist.checkFacebookExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                        // This return skips dissmissShareWindow below, so the window stays open
                        // when the app check fails, unlike on the reader-page path.
                        return ;
                    }
                    shareTool.shareToFacebook(mInfo.catename, mInfo.desc,mInfo.imgurl,mInfo.url);
                    break;
                default:  
                    break;
                }
            }
            // Dismissed as soon as the click is handled. A reader-page share completes later on
            // its thread.
            dissmissShareWindow();
        }
    }
    
    /**
     * Shows the progress bar first on the reader page. An empty type skips the request and leaves
     * the bar as it is.
     */
    private void getShareInfo(String bidsString, String type)
    {
        progressBar.setVisibility(mShareType == SHARE_TYPE_READER_PAGE ? View.VISIBLE : View.GONE);
        if (type.length() == 0) {
            
            return ;
        }
        RetrofitWithStringHelper.getService().getfenxiang(bidsString, type)
            .compose(RxUtil::toSimpleSingle).
            subscribe(s ->
            {
                // A null body is handled the same way as a failed request.
                if (s == null) {
                    mShareHandler.sendEmptyMessage(MSG_SHARE_INFO_ERROR);
                    return;
                }

                Gson gson = new Gson();
                ShareInfo info = gson.fromJson(s, new TypeToken<ShareInfo>() {}.getType());

                Message message = new Message();
                // Gson leaves a missing stauts at 0, so a reply without it counts as an error. For
                // example, {"stauts":0,"message":"m"} toasts m, while a reply with "stauts":1
                // becomes a success.
                if (info.stauts == 0) {
                    message.what = MSG_SHARE_INFO_ERROR;
                    message.obj = info.message;
                    mShareHandler.sendMessage(message);
                } else {
                    message.what = MSG_SHARE_INFO_SUCESS;
                    message.obj = info;
                    mShareHandler.sendMessage(message);
                }

            }, e ->
            {
                // Request failures hide the bar and show the retry toast. mInfo stays null, so a
                // later click shows it again.
                e.printStackTrace();
                mShareHandler.sendEmptyMessage(MSG_SHARE_INFO_ERROR);
            });
    }
    
    /**
     * Gson fills these fields by name from the JSON reply. A stauts of zero means failure.
     */
    class ShareInfo {
        int stauts;  
        String message;
        
        String catename;
        String desc;
        String url;
        String imgurl;
    }

    /**
     * Handler() binds to the Looper of the thread that creates the window. The subscribe callbacks
     * post here, so the views are touched on that thread.
     */
    private Handler mShareHandler = new Handler() {
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what)
          {
          case MSG_SHARE_INFO_ERROR: {
              // obj is null for empty messages, which gives the default toast. A server message
              // sent with stauts 0 is shown as it is.
              String info = (String) msg.obj;
              progressBar.setVisibility(View.GONE);
              if (info == null || info.length() == 0) {
                  MyToast.showShortToast(mContext, "请求失败,请重试");
              }else {
                  MyToast.showShortToast(mContext, info); 
              }
              break;
          }
          case MSG_SHARE_INFO_SUCESS: {
              ShareInfo info = (ShareInfo) msg.obj;
              mInfo = info;
              
              if (mInfo == null) {
                  return ;
              }
              
              // The progress bar hides only when the cover finishes loading, so a failed load
              // leaves it showing.
              ImageLoader.getInstance().displayImage(mInfo.imgurl, coverImage, new ImageLoadingListener() {
                  public void onLoadingStarted(String imageUri, View view) {}
                  
                  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
                  
                  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                          progressBar.setVisibility(View.GONE);
                  }
                  
                  public void onLoadingCancelled(String imageUri, View view) {}
              });
              break;
          }
          default:
              break;
          }
        }
      };
}
