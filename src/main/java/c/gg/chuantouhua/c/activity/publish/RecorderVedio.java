/*
 * Records up to sixty seconds of portrait video from the front or back camera into a file path
 * taken from the launching intent, with a live preview on a SurfaceView. The surface callbacks
 * open the camera and start its preview. The start button hands the camera to a MediaRecorder in
 * initReVedio, and a Handler runnable then counts down once a second until stop() ends recording
 * and releases both. The play icon's visibility doubles as the flag that a usable recording
 * exists: confirm and tap-to-play both check it, while starting, switching camera and losing the
 * surface hide it.
 */
package c.gg.chuantouhua.c.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.utils.DisplayUtils;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class RecorderVedio extends BaseActivity implements View.OnClickListener,SurfaceHolder.Callback  {
	private Context context;
	private ImageView iv_play_icon;
	private SurfaceView sv_vedio; 
	private MediaRecorder mediaRecorder; 
	/**
	 * Output path read from the intent extra in initApp; any existing file there is deleted before
	 * each recording.
	 */
	private String VedioPath = "";
	private Button bt_start;
	/**
	 * True only between a successful MediaRecorder.start() and stop(); it blocks confirm and
	 * camera switching while recording.
	 */
	private Boolean isRecoed = false;
	private TextView tv_time;
	private RelativeLayout rl_recorder;
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Seconds remaining, counted down from 60 by timerun and reset to 60 in stop().
	 */
	private int alltime = 60;
	private boolean isfirst = true;
	 /**
	  * Chooses the camera: true for back, false (the default) for front.
	  */
	 private Boolean isback = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recorder);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		context = this;
		initApp();
		initView();
	}
	
	
	/** 
     * @return cameraId or -1 if no forward camera
     *  */  
   private int FindFrontCamera(){   
       int cameraCount = 0;   
       Camera.CameraInfo cameraInfo = new Camera.CameraInfo();   
       cameraCount = Camera.getNumberOfCameras();
       // When several cameras face the same way, the lowest index is returned.
       for ( int camIdx = 0; camIdx < cameraCount;camIdx++ ) {   
           Camera.getCameraInfo( camIdx, cameraInfo );   
           if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT  ) { 
                                 return camIdx;
           }   
       }   
       return -1;   
   }   
   /** 
    * @return cameraId or -1 if no back camera
    *  */  
   private int FindBackCamera(){   
       int cameraCount = 0;   
       Camera.CameraInfo cameraInfo = new Camera.CameraInfo();   
       cameraCount = Camera.getNumberOfCameras();
       for ( int camIdx = 0; camIdx < cameraCount;camIdx++ ) {   
           Camera.getCameraInfo( camIdx, cameraInfo );   
           if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK  ) { 
                                   return camIdx;             
           }   
       }   
       return -1;   
   } 
	
	private void initApp()
	{
		// getExtras() is used directly, so the launching intent must carry extras holding this
		// key.
		VedioPath = getIntent().getExtras().getString("vedioFilePath");
	}
	
	private void initView() {
		initBackTitle("录像")
		.setRightText("确认").
		setTitleBgRes(R.color.yellow).
		setRightTextColor(context, R.color.txt_gray).
		setRightOnClickListener(this).setLeftImage(R.drawable.more_left_white);
		sv_vedio = (SurfaceView) findViewById(R.id.sv_recorder);
		bt_start = (Button) findViewById(R.id.bt_start);
		rl_recorder = (RelativeLayout) findViewById(R.id.rl_recorder);
		iv_play_icon = (ImageView) findViewById(R.id.iv_play_icon);
		tv_time = (TextView) findViewById(R.id.tv_time);
		bt_start.setOnClickListener(this);
		rl_recorder.setOnClickListener(this);
		findViewById(R.id.iv_change).setOnClickListener(this);
		SurfaceHolder holder = sv_vedio.getHolder();
		holder.addCallback(this);	
		// The camera is not opened here; surfaceCreated opens it once the surface exists.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	/**
	 * Formats alltime as the countdown label: exactly 60 gives 1:00, 42 gives 00:42, 7 gives
	 * 00:07. A negative value is clamped to 0 in the field itself first, so the label never drops
	 * below 00:00.
	 */
	private String getTimeStr(){
		String timeStr = "";
		if (alltime == 60) {
			timeStr = "1:00";
		}else {
			if (alltime <0) {
				alltime = 0;
			}
			if (alltime < 10) {
				timeStr = "00:" + "0"+alltime;
			}else {
				timeStr = "00:" + alltime;
			}
		}
		return timeStr;
	}
	private Handler mHandler = new Handler();
	/**
	 * Posted by initReVedio one second after recording starts; each tick decrements alltime and
	 * reposts itself while time remains. When alltime reaches 0 it calls stop(), so recording ends
	 * after 60 ticks, about one minute.
	 */
	private Runnable timerun = new Runnable()
	{
		public void run()
		{
			alltime--;
			if (alltime <= 0)
			{   
				alltime = 0;
				stop();
			}else {
				mHandler.postDelayed(timerun, 1000);
			}
			// On the last tick this runs after stop() has reset alltime to 60, so the label is
			// again 1:00.
			tv_time.setText(getTimeStr());
			
		}
	};
	/**
	 * Preview height in pixels at a 640:480 ratio of the screen width, capped at the screen height
	 * minus 150dp; e.g. a 1080px-wide screen gives 1080*640/480 = 1440 unless the cap is smaller.
	 */
	private int getHeight(){
		int h = (DisplayUtils.getScreenWidthPixels((Activity) context)*640)/480;
		int y = DisplayUtils.getScreenHeightPixels((Activity) context)- DisplayUtils.dp2px(context, 150);
		Logger.show("dp2px", DisplayUtils.dp2px(context, 150)+"--");
		Logger.show("getHeight", h+"----"+y);
		if (h > y) {
			return y;
		}else {
			return h;
		}
		
		
	}
	/**
	 * 
	 * 描述: 停止录制
	 */
	private void stop()
	{
		 // Becomes true if MediaRecorder.stop() throws; the play icon is then hidden, which makes
		 // confirm and playback refuse this recording.
		 boolean stopFailed = false;
		 if (mediaRecorder != null) {  
		       if (isRecoed) {  
		    	   mediaRecorder.setOnErrorListener(null);  
		    	   mediaRecorder.setPreviewDisplay(null);  
		           try {  
		        	   mediaRecorder.stop();  
		           } catch (IllegalStateException e) {  
		        	   stopFailed = true;
		           } catch (RuntimeException e) {  
		        	   stopFailed = true;
		           } catch (Exception e) {  
		        	   stopFailed = true;
		           }    
		       }  
		       // Released whether or not it was recording, but the field is not nulled here, so
		       // callers that go on to reopen the camera clear it themselves.
		       mediaRecorder.release();  
		   }
		 // The preview camera is released too, so no preview runs until openCamera is called
		 // again.
		 if (camera != null) {  
			 	camera.stopPreview();
		        camera.release();   
		        camera = null;  
		    } 
		 bt_start.setText("开始");
		 iv_play_icon.setVisibility(stopFailed ? View.GONE : View.VISIBLE);
	 	 isRecoed = false;
	 	 alltime = 60;
	 	 tv_time.setText("1:00");
		 // Removes any pending tick so a manual stop also ends the countdown.
		 mHandler.removeCallbacks(timerun);
	}
	
	/**
	 * Starts a recording: frees the preview camera, opens camera index 0 when isback or index 1
	 * otherwise, and unlocks it for the recorder, then configures and starts the recorder.
	 * MediaRecorder needs this setter order: sources before output format, format before size,
	 * rates and encoders, output file before prepare(), and prepare() before start().
	 */
	private void initReVedio() {
		  try {
			  if (camera != null) {  
			        camera.stopPreview();  
			        camera.release();   
			        camera = null;  
			    } 
			    mediaRecorder = new MediaRecorder();  

			    if (isback) {
				    camera = Camera.open(0); 
				}else {
					camera = Camera.open(1); 
				}

			     
			    if (camera != null) {  
				        camera.setDisplayOrientation(90);  
				        // unlock() lets MediaRecorder take the camera; releaseFailedRecorder locks
				        // it again before releasing it.
				        camera.unlock();  
				        mediaRecorder.setCamera(camera);
				}
			    
		        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);  
		        mediaRecorder.setOrientationHint(90);
		        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
		        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);   
		        mediaRecorder.setVideoSize(640, 480);
		        mediaRecorder.setAudioEncodingBitRate(40000);
		        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
		        // cap the video bitrate at 2 * 1024 * 1024
		        if (mProfile.videoBitRate > 2 * 1024*1024) {
		        	mediaRecorder.setVideoEncodingBitRate(2 * 1024 *1024);
				}else {
					mediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
				}
		        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
		        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);   
		        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		        mediaRecorder.setPreviewDisplay(sv_vedio.getHolder().getSurface());  
		        File FL = new File(VedioPath);  
		        if (FL.exists()) {  
		            FL.delete();  
		        }  
		        mediaRecorder.setOutputFile(VedioPath);  
		       
		        mediaRecorder.prepare();  
		       
		        mediaRecorder.start();  
		        isRecoed = true;  
		        bt_start.setText("停止");
		        // First countdown tick, one second after recording starts.
		        mHandler.postDelayed(timerun, 1000);
		   } catch (IllegalStateException e) {  
		        // If prepare or start fails, isRecoed stays false and the recorder and camera are
		        // released and nulled, leaving no preview.
		        releaseFailedRecorder();
		        
		        e.printStackTrace();  
		   } catch (IOException e) {  
		        releaseFailedRecorder();
		        
		        e.printStackTrace();  
		   } 
	}
	private void releaseFailedRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		if (camera != null) {
			camera.lock();
			camera.release();
			camera = null;
		}
		ToastUtils.showSHORTToast(context, "录制失败");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm returns RESULT_OK only when not recording and the play icon is visible, that is,
		// when the last stop succeeded.
		case R.id.titlebar_tv_right:
			if(isRecoed)
			{
				ToastUtils.showSHORTToast(context, "录制中...");
			}else {
				if (iv_play_icon.getVisibility() == View.GONE) {
					ToastUtils.showSHORTToast(context, "您还未录制视频");
				}else {
					setResult(RESULT_OK);
					finish();
				}
			}
			break;
		case R.id.bt_start:
			if(isRecoed)
			{
				stop();
			}else {
				// Hidden before starting so confirm is refused until this recording stops
				// successfully.
				iv_play_icon.setVisibility(View.GONE);
				initReVedio();
			
			}
			break;
		case R.id.rl_recorder:
			if (iv_play_icon.getVisibility() == View.VISIBLE) {
				// Plays the recorded file through ImageUtils only when a completed recording is
				// marked available.
				ImageUtils.playVedio(context, Uri.fromFile(new File(VedioPath)));
			}
			break;
		case R.id.iv_change:
			if(isRecoed)
			{
				ToastUtils.showSHORTToast(context, "录制中...");
			}else {
				// Both branches flip isback, free the camera and recorder through stop(), clear
				// the recorder reference and hide the icon. They then reopen the newly chosen
				// camera and start its preview if it opened.
				if(isback){
					isback = false;
		     		stop();
		     		// stop() releases the recorder without clearing the field, so it is cleared
		     		// here.
		     		mediaRecorder = null;
		     		iv_play_icon.setVisibility(View.GONE);
		     		openCamera();
		     		if (camera != null) {
		                camera.startPreview();
		     		}
					
				}else {
					isback = true;
		     		stop();
		     		mediaRecorder = null;
		     		iv_play_icon.setVisibility(View.GONE);
		     		openCamera();
		     		if (camera != null) {
		                camera.startPreview();
		     		}
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending ticks are removed so timerun cannot update views after the activity is
		// destroyed.
		mHandler.removeCallbacks(timerun);
		 if (mediaRecorder != null) {  
		        if (isRecoed) {  
		            mediaRecorder.stop();  
		        }  
		        mediaRecorder.release();  
		    }
	}
	
	
	 
	/**
	 * Maps isback to the first back- or front-facing camera index, or -1 when no camera faces that
	 * way.
	 */
	private int getCameraId() {
	    int cameraId;
	    if (isback) {
	    	cameraId = FindBackCamera();
		}else {
			 cameraId = FindFrontCamera();
		}
	   return cameraId;
	}
	/**
	 * Opens a camera only when none is held, attaches it to the preview surface and turns the
	 * preview 90 degrees for portrait. If attaching fails the camera is released and left null, so
	 * callers check for null before startPreview.
	 */
	private void openCamera() {
	    if (camera == null) {
	        camera = Camera.open(getCameraId());
	        try {
	            camera.setPreviewDisplay(sv_vedio.getHolder());
	            camera.setDisplayOrientation(90);
	        } catch (IOException e) {
	            e.printStackTrace();
	            camera.release();
	            camera = null;
	        }

	    }
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
        if (isfirst) {
        	isfirst = true;
		}
        // The camera is opened here because the preview needs an existing surface; surfaceChanged
        // then starts the preview.
        openCamera();
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		surfaceHolder = holder;
		if (camera != null) {
			camera.startPreview();
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
     	// Losing the surface stops any recording and frees the camera and recorder. The icon is
     	// hidden, so confirm and playback are refused afterwards.
     	stop();
 		mediaRecorder = null;
 		iv_play_icon.setVisibility(View.GONE);
	}
	
	
}
