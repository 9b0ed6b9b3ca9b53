/*
 * Takes a photo or picks one from the gallery, shows it, and shares it to WeChat friends, the
 * WeChat timeline or Weibo. onCreate reads type from the intent, or restores type, createFlag and
 * position from saved state when recreated. Type 1 launches the camera with request code 1 and
 * type 2 the picker with code 2. onActivityResult decodes the returned file at a size level chosen
 * from its byte length and passes it to showBitmap, which rotates landscape images and stores
 * shareBitmap. The share clicks then send shareBitmap through the IWXAPI created at the end of
 * onCreate, or through WeiboShare.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.weibo.WeiboShare;
import com.privinex.hotpot.util.AppUtil;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.BitmapMerger;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ShareUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

/**
 * 拍照或从图库选取图片后展示并分享的activity
 */
public class PicShareActivity extends Activity implements View.OnClickListener{

	/**
	 * Set to the camera output file before capture, and replaced by the picked item's content URI
	 * for gallery results.
	 */
	private Uri imageUri;
	private Handler handler= new PicShareHandler(this);
	private boolean imageChanged = false;
	
	private IWXAPI wxApi;
    private Bitmap thumbnailBitmap;
    private int type;
	/**
	 * Cache directory path from AppUtils; the camera file name is appended to it directly.
	 */
	String tempDir;	
	private LinearLayout leftCircleLayout,rightCircleLayout,okCircleLayout;
	ImageView imageView;
	Bitmap shareBitmap=null;
	private String logTag="PicOperatingactivety";
	/**
	 * Stays -1 unless the launching intent carried "creatfrom"; it is kept across recreation.
	 */
	int	createFlag=-1;
	int position;


	
	 /** 
     * 根据图片文件大小返回压缩比例等级
     * @param path	图片路径
     * @return	压缩比例等级
     */
    private int getImageSizeLevel(String path) {
        File file = new File(path);
        long size = file.length();
        // Thresholds are in bytes. A 1,500,000-byte file is not below 512000 or 1024000 but is
        // below 2048000, so it returns 3; a missing file has length 0 and returns 1. The result is
        // used as the decoder's inSampleSize, so level 1 decodes at full size and larger files
        // decode at reduced resolution.
        if(size < 512000){
            return 1;
        }     
        if(size < 1024000){
            return 2;
        }
        if(size < 2048000){
            return 3;
        }
        if(size < 4096000){
            return 4;
        }
        return 5;
    }
    private void shareRemoteImage(int shareType){
        try {
        	WXImageObject imgObj = new WXImageObject();
        	// A fixed image on AppConfig.HOST is referenced by URL in the message and is also
        	// downloaded here to build the thumbnail.
        	imgObj.imageUrl=AppConfig.HOST+"/mobile/picture/3/sample.jpg";
        	WXMediaMessage msg = new WXMediaMessage();
        	msg.mediaObject = imgObj;
			Bitmap bmp = BitmapFactory.decodeStream(new URL(AppConfig.HOST+"/mobile/picture/3/sample.jpg").openStream());
			// Makes an 80 by 80 thumbnail; the full download is recycled once the thumbnail
			// exists.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
		
			bmp.recycle();
			msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
        	SendMessageToWX.Req req = new SendMessageToWX.Req();
        	req.transaction = ShareUtil.buildUniqueTransaction("img");
        	req.message = msg;
             // shareType becomes the WeChat scene, and onClick passes 0. Any exception, including
             // a failed download, is printed and nothing is sent.
             req.scene =shareType;
        	wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
	private void showBitmap(Bitmap bitmap){
		if (bitmap!=null){
			int w=bitmap.getWidth();
			int h=bitmap.getHeight();
			Matrix matrix=new Matrix();
			// Images wider than they are tall are turned 90 degrees, so a 4000 by 3000 photo is
			// shown as 3000 by 4000.
			if(w>h){
				matrix.postRotate(90);
			}
			// The rotated copy becomes both the displayed background and the bitmap that is later
			// shared.
			shareBitmap=bitmap=Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			Drawable bkimg=new BitmapDrawable(bitmap);
			imageView.setBackgroundDrawable(bkimg);
		   BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.ic_launcher);
		   // thumbnailBitmap combines the image with the launcher icon through BitmapMerger.
		   thumbnailBitmap =BitmapMerger.merge(bitmap, drawable.getBitmap());
		}else{
			// With a null bitmap the image is cleared and shareBitmap keeps its earlier value.
			imageView.setImageBitmap(bitmap);
		}
	}
	 private void shareToWeixin(Boolean isTimeLineCb,Bitmap bitmap,String title,String description) {
			if (!wxApi.isWXAppInstalled())
				Toast.makeText(this, getString(R.string.noweixin), Toast.LENGTH_SHORT).show();
			else {
				// A missing image ends the screen after a toast instead of sending an empty
				// message.
				if(bitmap==null){
					AppUtils.showToast(this, getString(R.string.nopic));
					this.finish();
				} else{
					WXImageObject imgObj = new WXImageObject(bitmap);
					
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
					msg.title=title;
					msg.description=description;
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
					msg.thumbData = AppUtil.bitmapToPngBytes(thumbBmp, true);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ShareUtil.buildUniqueTransaction("img");
					req.message = msg;
					// isTimeLineCb selects the timeline scene; otherwise the message goes to a
					// chat session.
					if(!isTimeLineCb)req.scene =SendMessageToWX.Req.WXSceneSession;
					else req.scene =SendMessageToWX.Req.WXSceneTimeline;
					Boolean result = wxApi.sendReq(req);
					if(result){	
					}
				}
		}}
	 public void pickImage(){
		 Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		 // Request code 2 routes the result to the gallery branch of onActivityResult.
		 startActivityForResult(intent, 2);
	 }

	public void captureImage() {
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 1: the camera writes to this fixed file, which onActivityResult
				// reads back from the same path.
				imageUri = Uri.fromFile(new File(tempDir+"phpto_temp.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1);
			} else {		
				// Without mounted external storage no camera opens. A notice with only the confirm
				// button is shown instead, and its click is handled by PicShareCloseListener.
				Window tipDialog =DialogUtil.showNoticeDialog(this, "请先确定正确加载SD卡？").getWindow();
				Button sureButton=(Button) tipDialog.findViewById(R.id.sure);
				Button cancelButton=(Button) tipDialog.findViewById(R.id.cancel);
				cancelButton.setVisibility(View.GONE);
				sureButton.setOnClickListener(new PicShareCloseListener(this));
			}	
		} catch (Exception ex) {
			
		}
	}

     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("majian", "PicShareActivity  >>requestCode :"+requestCode+"resultCode :"+resultCode);
		if (requestCode == 1) {
			 // Cancelling the camera, or any other non-OK result, closes the screen, since there
			 // is nothing to show.
			 if(resultCode != Activity.RESULT_OK ) this.finish();            
			else if (resultCode == Activity.RESULT_OK) {
				 imageChanged = true;
				 imageView.destroyDrawingCache();
		          imageView.setImageBitmap(null);
			    try {
			    	BitmapFactory.Options opts = new BitmapFactory.Options();
	                    opts.inJustDecodeBounds = true;
	                  File file =new File(tempDir+"phpto_temp.jpg");
	                    // If the camera wrote no file, an empty one is created; it has length 0,
	                    // so its level is 1 and it decodes without options.
	                    if(!file.exists()){
	                        try {
	                            file.createNewFile();
	                        } catch (Exception ex) {
	                        }
	                    }               
	                    File file2 = new File(tempDir+"phpto_temp.jpg");      
	                    FileInputStream fis = new FileInputStream(file2);
	                    Bitmap b =null;
	                    opts.inSampleSize = getImageSizeLevel(tempDir+"phpto_temp.jpg");
	                    opts.inJustDecodeBounds = false;
						// The options are used only when the level is above 1; otherwise the file
						// decodes at full size.
						if (opts.inSampleSize>1)
							b= BitmapFactory.decodeStream(fis, null, opts);
						else b= BitmapFactory.decodeStream(fis, null, null);
						showBitmap(b);
			    }catch(Exception e){
			    	e.printStackTrace();
			    }
			}			
		}  else if (requestCode == 2) {
			if(resultCode != Activity.RESULT_OK ) this.finish();	
			else{
				imageChanged = true;		    	
	            try {      
	                imageView.destroyDrawingCache();
	                imageView.setImageBitmap(null);
	                imageUri=data.getData();         
                String filePath ="";
                String[] filePahColumn = { MediaStore.Images.Media.DATA };
                    // The picked content URI is resolved to a file path through the MediaStore
                    // DATA column of its first row, so the file can be sized and decoded the same
                    // way as the camera image.
                    Cursor cursor = getContentResolver().query(imageUri, filePahColumn, null, null, null);
                    cursor.moveToFirst();
                   try {
                       int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        filePath = cursor.getString(column);
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }          
	                File file = new File(filePath);
	                BitmapFactory.Options opts = new BitmapFactory.Options();
	                opts.inJustDecodeBounds = true;
	                FileInputStream stream2 = new FileInputStream(file);
	                opts.inSampleSize = getImageSizeLevel(filePath);
	                opts.inJustDecodeBounds = false;
					Bitmap b =null;
					if (opts.inSampleSize>1)
						 b= BitmapFactory.decodeStream(stream2, null, opts);
					else b= BitmapFactory.decodeStream(stream2, null, null);
	                showBitmap(b);
	            }catch (Exception e) {
	            	
	            }

			}
		}
	}
	@Override
	public void onClick(View v) {
				int id = v.getId();
				if (R.id.left_circle_lay == id){ //微信好友分享
					// The friend option first sends the fixed remote image, then sends the current
					// shareBitmap to a chat session.
					shareRemoteImage(0);
					shareToWeixin(false,shareBitmap,"测试分享",getString(R.string.yourfirends));
				}else if (R.id.right_circle_lay == id){ //微信朋友圈分享
					shareToWeixin(true,shareBitmap,"测试朋友圈分享",getString(R.string.yourfirends));
				}else if (R.id.ok_circle_lay == id){ //微博分享
					WeiboShare newShare=new WeiboShare(this);
					// Authorization is requested before the share call within the same click.
					newShare.authorize();
					newShare.shareWithImage(getString(R.string.yourfirends),shareBitmap);
				}else if(R.id.cancel==id){
					finish();
				}
			}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		tempDir=AppUtils.getCacheDirPath(this,"temp");
		// A saved state means the activity was recreated, so the values come from it rather than
		// from the intent.
		if (savedInstanceState!=null){
			type=savedInstanceState.getInt("type");
			createFlag=savedInstanceState.getInt("createflag");	
			position=savedInstanceState.getInt("mPositon");
		}
		else{
			Bundle data=getIntent().getExtras();
			type=data.getInt("type");
			Log.i(logTag,"------PicShareActivity创建-------");
			// position keeps its default of 0 when the intent lacks FIELD_POSITION.
			if(getIntent().hasExtra(AppConfig.FIELD_POSITION))position=getIntent().getIntExtra(AppConfig.FIELD_POSITION,-1);
			if(data.containsKey("creatfrom"))createFlag=data.getInt("creatfrom");
			else createFlag=-1;
		}
		if(type==1){ //type为1时拍照,为2时从图库选取.
			// The camera and the gallery picker only open on first creation; after recreation their
			// result is on its way.
			if(savedInstanceState==null)
				captureImage();
		}else if(type==2){
			if(savedInstanceState==null){
				// Asks the media scanner to scan the external storage root before the picker
				// opens.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				pickImage();
			}
		}
		// The layout is set after the camera or picker is launched; their results arrive later
		// through onActivityResult, by which time imageView exists.
		setContentView(R.layout.sr_sharepic);

		imageView=(ImageView)findViewById(R.id.pic_operating_img);		
		leftCircleLayout = (LinearLayout)findViewById (R.id.left_circle_lay);
		leftCircleLayout.setOnClickListener(this);
		rightCircleLayout = (LinearLayout)findViewById (R.id.right_circle_lay);
		rightCircleLayout.setOnClickListener(this);
		okCircleLayout = (LinearLayout)findViewById (R.id.ok_circle_lay);
		okCircleLayout.setOnClickListener(this);
		findViewById (R.id.cancel).setOnClickListener(this);
		// Created after any launch and used by every WeChat share.
		wxApi = WXAPIFactory.createWXAPI(this,AppConfig.WXAPP_ID);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(logTag,"------PicShareActivity---onPause-------");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Uses the same keys as onSaveInstanceState, including the spelling "mPositon"; a change
		// to one must also be made to the other and to onCreate.
		type=savedInstanceState.getInt("type");
		createFlag=savedInstanceState.getInt("createflag");	
		position=savedInstanceState.getInt("mPositon");	
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type",type);
		outState.putInt("createflag",createFlag);
		outState.putInt("mPositon",position);
		super.onSaveInstanceState(outState);
	}
}
