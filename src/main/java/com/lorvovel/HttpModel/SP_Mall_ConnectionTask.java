/*
 * Runs a single network request on a worker thread and reports the result through an Android
 * Handler or an IStatusListener. A caller picks a constructor, sets the URL, the body or form
 * entity, the range offset and an optional DES key, and then the pool calls runTask.
 * connetionProcess then chooses the transport: SOAP calls go through ksoap2, downloads and images
 * through HttpURLConnection, and JSON or form posts through Apache HttpClient. Downloads are
 * written to a file chunk by chunk, images are decoded, cached and posted, and text is parsed into
 * JSON and posted. The volatile canceled and paused flags are polled between steps and turned into
 * InterruptedException, and clearNet in runTask's finally block releases whatever was opened.
 */
package com.lorvovel.HttpModel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import c.gg.chuantouhua.c.utils.FileConstant;
import com.milelio.shanpao.httpmanage.IStatusListener;
import com.milelio.shanpao.tool.DES;
import com.utils.threadpool.TaskObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements TaskObject so a thread pool can run it. Each instance holds the state of one request,
 * and no shown code clears canceled or paused once they are set.
 */
public class SP_Mall_ConnectionTask implements TaskObject{

	/**Get请求			 **/
	public static final int GET = 1;
	/**Post请求			 **/
	public static final int POST = 0;
	/**标识网络请求的类型,0 获得JSONObject			 **/
	public static final int CONNECT_TYPE_JSON = 0;
	/**标识网络请求的类型,1 获得写入指定文件中的数据		 **/
	public static final int CONNECT_TYPE_DOWNLOAD = 1;
	/**标识网络请求的类型,2 获得显示的Bitmap信息			 **/
	public static final int CONNECT_TYPE_BITMAP = 2;
	/** 标识网络请求的类型,3 post表单提交数据		 **/
	public static final int CONNECT_TYPE_FORM = 3;

	/**
	 * Volatile so that a flag set from another thread through cancelConnect, pausedConnect or
	 * onCancelTask is seen by the thread running runTask.
	 */
	private volatile boolean canceled = false;
	private volatile boolean  paused = false;
	/**
	 * Only when this is true does createFile choose a resource file for the download.
	 */
	private boolean isDownloadRes ;

	/**
	 * Defaults to POST. The first constructor switches to GET only when isGet is true, and
	 * setRequestType can override either.
	 */
	private int requestType = POST;
	/**
	 * Holds the last HTTP status received and is passed as the code to every error callback. It
	 * stays 0 when a failure happens before any response arrives.
	 */
	private int responseCode;
	/**网络请求异步是否下载成功		 **/
	private boolean isDownloadSuccess;

	/**
	 * Used by the download and bitmap paths, and disconnected and nulled in clearNet.
	 */
	private HttpURLConnection conn;
	/**
	 * Used by the JSON and form paths; clearNet shuts down its connection manager.
	 */
	private HttpClient client;
	private String httpUrl;
    private RandomAccessFile file;
    private IStatusListener statusListener;
    private Handler handler;
    private Application application;
    /**
     * Raw POST body. The JSON path decodes it as UTF-8, so it must be set there, while
     * useUrlConnection simply skips the upload when it is null.
     */
    private byte[] dataBuf = null;
    private MultipartEntity form_entity;
    private InputStream is = null;
    /**
     * Selects the read path: download and bitmap use HttpURLConnection, and every other value uses
     * HttpClient.
     */
    private int connectType = CONNECT_TYPE_JSON;
    private UrlEncodedFormEntity form_params_entity;
    /**下载文件时候包头设置			 **/
    private Hashtable<String, String> sendHead = null;
    /**
     * Lock that lets clearNet run for only one caller at a time.
     */
    private Object sdSyn = new Object();// 同步sd文件读写

	
    /**
     * Read chunk size of 51,200 bytes, used for both JSON bodies and downloads.
     */
    private final static int DATA_BUFFER_LEN = 50 * 1024;
	/**
	 * Downloaded images larger than 10,240 bytes are flagged for quality compression before
	 * caching.
	 */
	private static final int DATA_IMG_LEN = 10 * 1024;

	//Webservice相关
    private boolean isWebService;
    /**
     * Set by the SOAP constructor and by setWebServiceParameter, and read only by the SOAP path.
     */
    private String ws_ns , ws_url, ws_return_name , soap_action;
    private SoapSerializationEnvelope envelope;

	/**
	 * Echoed as Message.arg1 in JSON and string results so the handler can tell requests apart.
	 */
	private int arg1;
	private int connect_timeout = 5000;
	/**
	 * Defaults to 10,000 ms from SP_Mall_Constant.
	 */
	private int read_timeout = SP_Mall_Constant.MAX_READ_TIMEOUT;

	/**
	 * When non-null, the response text is DES-decrypted with this key before any parsing.
	 */
	String des_key;


	/**断点下载起始字节,所以从0开始下载		 **/
	private long breakpoint = 0;
	/**
	 * Leaves the defaults in place: POST, JSON type, 5000 ms connect timeout, 10,000 ms read
	 * timeout, and no listener or handler.
	 */
	public SP_Mall_ConnectionTask() {

	}


	/**
	 *
	 * @param statusListener
	 * @param connect_timeout
	 * @param read_timeout
	 * @param handler
	 * @param netType 0网络请求 1下载请求
	 * @param isGet true为get false为post
	 */
	public SP_Mall_ConnectionTask(IStatusListener statusListener,
			int connect_timeout , int read_timeout , Handler handler, int netType , boolean isGet){
		// netType is stored directly as connectType, so any CONNECT_TYPE value is accepted, not
		// only the two in the javadoc.
		this.statusListener = statusListener;
		this.connect_timeout = connect_timeout;
		this.read_timeout = read_timeout;
		this.handler = handler;
		this.connectType = netType;

		if (isGet){
			this.requestType = GET;
		}
	}

	/**
	 * @param statusListener
	 * @param connect_timeout
	 * @param read_timeout
	 * @param handler
	 * @param nameSpace namespace
	 * @param url webserivce url
	 * @param soap_action soap-action
	 */
	public SP_Mall_ConnectionTask(IStatusListener statusListener,
			int connect_timeout , int read_timeout , Handler handler
			, String nameSpace , String url , String soap_action) {
		// Setting isWebService makes connetionProcess ignore connectType. setWebServiceParameter
		// must be called before runTask so that envelope is built.
		this.statusListener = statusListener;
		this.connect_timeout = connect_timeout;
		this.read_timeout = read_timeout;
		this.handler = handler;
		this.isWebService = true;
		this.ws_ns = nameSpace;
		this.ws_url = url;
		this.soap_action = soap_action;
	}

	public void setCallBackTag(int i) {
		this.arg1 = i;
	}

	/**
	 * 设置WebService的参数。
	 * @param method_name WebService API名称。
	 * @param ids WebService的请求参数
	 */
	public void setWebServiceParameter(String method_name , HashMap<String, String> ids){
		// The result is looked up under the method name plus "Return"; for example, "getList" is
		// read back as "getListReturn".
		this.ws_return_name = method_name + "Return";
		SoapObject rpc = new SoapObject(ws_ns, method_name);  
		// A null map yields a call with no parameters. Otherwise the HashMap iteration order sets
		// the order of the properties.
		if(ids != null){
			Set<String> keys = ids.keySet();
		    for (String key : keys) {
		    	rpc.addProperty(key, ids.get(key));
		    }
		}
        
        // Builds a SOAP 1.1 envelope with dotNet off, carrying the rpc object as the outgoing
        // body.
        envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
        envelope.bodyOut = rpc;
        envelope.dotNet = false;  
        envelope.setOutputSoapObject(rpc);
	}
	
	public void setDesKey(String des_key) {
		this.des_key = des_key;
	}
	
	public void setApplication(Application application) {
		this.application = application;
	}
	
	/** 设置文件下载到的存储位置
	 * @param isDownloadRes 资源下载 ，视频下载
	 */
	public void setDownloadType(boolean isDownloadRes){
		this.isDownloadRes = isDownloadRes;
	}
	
	/**
	 * 设置断点下载，当startBypoint不为0时，需要使用断点下载Rang方式
	 * @param startBypoint 需要向服务器请求的Rang开始字节，无论是否断点下载，都需要设置该值
	 */
	public void setBreakPoint(long startBypoint){
		this.breakpoint = startBypoint;
	}
	
	public  long getBreakPoint() {
		return this.breakpoint;	
	}

	/**
	 * Builds the header from the breakpoint as it is at call time, so call setBreakPoint first.
	 * For example, breakpoint 2048 gives "bytes=2048-", an open-ended range. Only useUrlConnection
	 * sends it.
	 */
	public void setBreakPointHeader(){
		if(sendHead == null){
			sendHead = new Hashtable<String, String>();
		}
		StringBuffer breakPointStr = new StringBuffer();
		breakPointStr.append("bytes=");
		breakPointStr.append(breakpoint);
		breakPointStr.append("-");
		sendHead.put("RANGE", breakPointStr.toString());
	}
	
	public void cancelConnect(){
		canceled = true;
	}

    public boolean isCanceled(){
    	return canceled;
    }
    
    public void pausedConnect(){
    	paused = true;
    }
    
    public boolean isPaused(){
    	return paused;
    }
	
	/**
	 * 线程的run方法，用来执行异步网络请求
	 */
	public void runTask() {
		try {
			//下载文件回调开始下载
			if(connectType == CONNECT_TYPE_DOWNLOAD){
				// Reset first so that successDownloadCallback fires only when readDownloadData
				// reaches its end without interruption.
				isDownloadSuccess = false;
				startDownloadCallback();
			}
			connetionProcess();
			
			if(connectType == CONNECT_TYPE_DOWNLOAD && isDownloadSuccess){
				successDownloadCallback();
			}
			
		} catch (SecurityException se){
			hanlderException(se);
		} catch (InterruptedIOException e) {
			// An interrupted read counts as a cancel or a pause only if the matching flag is set,
			// with cancel checked first. Otherwise it is reported as an error.
			if (canceled){	// 连接被取消	
				canceledCallback();
			}else if (paused){
				pausedCallback();
			} else {
				hanlderException(e);
			}
		} catch (InterruptedException e2) {			
			if (canceled) {	// 连接被取消			
				canceledCallback();
			} else if (paused) {
				pausedCallback();
			} else {
				hanlderException(e2);
			}
		} catch (SocketException e) {
			hanlderException(e);
		} catch (UnsupportedEncodingException e) {
			// Encoding and JSON failures go straight to the listener through setConnError, even
			// for downloads.
			setConnError(responseCode, e.getMessage());
		} catch (JSONException e) {
			setConnError(responseCode, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			hanlderException(e);
		}catch(Exception e){
			e.printStackTrace();
			hanlderException(e);
		}catch(Error e){
			// An Error such as running out of memory is dropped silently for downloads; for other
			// types its toString goes to the listener.
			if (connectType == CONNECT_TYPE_DOWNLOAD) {
				// 下载请求出现Error时不回调
				return;
			}
			setConnError(responseCode, e.toString());
		} finally {
			// Runs on every exit, including the early return in the Error branch.
			clearNet();
		}
		return;
	}	

	/**
	 * 网络请求发送Exception对异常的处理
	 * @param exception 异常
	 */
	private void hanlderException(Exception exception){
		// Download failures go to setError; all other types go to the listener.
		if (connectType == CONNECT_TYPE_DOWNLOAD) {
			setError(responseCode, exception.toString());
		} else {
			setConnError(responseCode, exception.toString());
		}
	}

    /**
     * 发送网络请求
     * @throws Exception 普通异常
     * @throws Error 内存异常
     */
    private void connetionProcess() throws  Exception,Error{
        // A pause set before the request starts aborts it as an interruption, which runTask maps
        // to pausedCallback. Cancellation is not checked at this point.
        if(paused){
            throw  new InterruptedException();
        }


        if (isWebService){
            useWebserviceConnection();
        }else {
            // SOAP takes priority. After that, only download and bitmap use HttpURLConnection, and
            // JSON, form and any other type use HttpClient.
            if(connectType == CONNECT_TYPE_DOWNLOAD || connectType == CONNECT_TYPE_BITMAP){
                useUrlConnection();
            }else{
                useHttpClientConnection();
            }
        }

    }


    private void useUrlConnection() throws  Exception, Error{
        URL url = new URL(httpUrl);
        // An empty string from SP_Util.getProxy means a direct connection; otherwise the returned
        // host is used with port 80.
        String proxy_value = SP_Util.getProxy(application);

        if (!proxy_value.equals("")) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    proxy_value, 80));
            conn = (HttpURLConnection) url.openConnection(proxy);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        // 设置连接主机超时（单位：毫秒）
        conn.setConnectTimeout(connect_timeout);
        // 设置从主机读取数据超时（单位：毫秒）
        conn.setReadTimeout(read_timeout);
        // Post 请求不能使用缓存
        conn.setUseCaches(false);

        // Any requestType other than POST (0) is sent as GET.
        if (requestType == POST) {
            conn.setRequestMethod("POST");
        } else {
            conn.setRequestMethod("GET");
        }
        // The range is sent only after setBreakPointHeader has been called.
        if (sendHead != null && sendHead.containsKey("RANGE")) {
            conn.addRequestProperty("RANGE", sendHead.get("RANGE"));
        }

        // 设置发送请求头
        if (requestType == POST && dataBuf != null) {
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // 设置消息头字符编码
            conn.setRequestProperty("Charset", "UTF-8");
            // 设置消息头数据参数
            conn.setRequestProperty("Content-Length", String.valueOf(dataBuf.length));
            // 获取URLConnection对象对应的输出流
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            // 发送请求参数
            outStream.write(dataBuf);
            // The upload happens only for POST with a non-null body, and the flags are checked
            // again once it has been sent.
            outStream.flush();
            outStream.close();

            if (canceled || paused) {
                throw new InterruptedException();
            }
        }

        // Blocks until the status line arrives. Only 200 and 206 go on; a 404, for example,
        // becomes an IOException that runTask reports through hanlderException.
        responseCode = conn.getResponseCode();
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                break;
            default:
                throw new IOException("Connection response status not OK:" + responseCode);
        }

        if (canceled || paused) {
            throw new InterruptedException();
        }

        // Runs only after the status and interrupt checks pass.
        readData();
    }

    private void useHttpClientConnection() throws  Exception, Error{

        HttpPost httpRequest;
        HttpGet httpGet;
        HttpResponse httpResponse;
        BasicHttpParams httpParams;
        // The same connect and read timeouts as the URL path, applied as connection and socket
        // timeouts.
        httpParams = new BasicHttpParams();
        // 设置连接主机超时（单位：毫秒）
        HttpConnectionParams.setConnectionTimeout(httpParams, connect_timeout);
        // 设置从主机读取数据超时（单位：毫秒）
        HttpConnectionParams.setSoTimeout(httpParams, read_timeout);

        client = new DefaultHttpClient(httpParams);

        String proxy_value = "";

        if (!proxy_value.equals("")) {
            HttpHost httpHost = new HttpHost(proxy_value, 80);
            client.getParams().setParameter("http.route.default-proxy", httpHost);
        }

        if (requestType == POST) {

            httpRequest = new HttpPost(httpUrl);

            Object o = null;

            // JSON posts send dataBuf as a UTF-8 string labelled form-urlencoded. Other types send
            // the multipart form_entity when set, or else form_params_entity.
            if (connectType == CONNECT_TYPE_JSON) {
                httpRequest.setHeader("Content-Type",  "application/x-www-form-urlencoded");
                o = new StringEntity(new String(dataBuf, "UTF-8"), "UTF-8");
            } else {
                o = form_entity == null ? form_params_entity : form_entity;
            }
            httpRequest.setEntity((HttpEntity) o);
            httpResponse = client.execute(httpRequest);


        } else {
            httpGet = new HttpGet(httpUrl);
            httpResponse = client.execute(httpGet);

        }

        // Same acceptance rule as the URL path: only 200 and 206 reach the parser.
        responseCode = httpResponse.getStatusLine().getStatusCode();
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                break;
            default:
                throw new IOException("Connection response status not OK:" + responseCode);
        }

        readJsonData(httpResponse);
    }

    /** webservice的连接方式
     * @throws Exception 普通异常
     * @throws Error Error
     */
    private void useWebserviceConnection() throws  Exception,Error{
        // The call blocks until the reply is parsed into envelope.bodyIn, then the result property
        // is read by the name built in setWebServiceParameter.
        HttpTransportSE http_se = getHttpTransportSE();
        http_se.call(soap_action, envelope);
        SoapObject soapBody = (SoapObject) envelope.bodyIn;
        String property = (String) soapBody.getProperty(ws_return_name);
    }

    private HttpTransportSE getHttpTransportSE(){

        // Same proxy rule as useUrlConnection. read_timeout serves as the transport timeout, and
        // connect_timeout is not passed.
        String proxy_value = SP_Util.getProxy(application);
        HttpTransportSE ht ;
        if (!proxy_value.equals("")) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_value, 80));
            ht = new HttpTransportSE(proxy, ws_url, read_timeout);
        } else {
            ht = new HttpTransportSE(ws_url, read_timeout);
        }
        return ht;
    }

    /**
     *  对请求响应后的数据进行处理
     * @throws Exception 普通异常
     * @throws IOException IO异常
     * @throws InterruptedException 线程中断异常
     * @throws UnsupportedEncodingException 解码异常
     * @throws JSONException json异常
     */
    private void readData() throws Exception, IOException,
            InterruptedException, UnsupportedEncodingException, JSONException {

        // Returns -1 when the server gives no length. readDownloadData then uses the largest of
        // this, the header values and available().
        long fileLenght = conn.getContentLength();
        is = conn.getInputStream();

        // connetionProcess routes only download and bitmap types here, so the default branch is
        // not reached from it.
        switch (connectType) {
            case CONNECT_TYPE_DOWNLOAD:
                readDownloadData(fileLenght);
                break;
            case CONNECT_TYPE_BITMAP:
                readBitmapData();
                break;
            default:
                break;
        }

    }

    private void readBitmapData(){
		/* 把请求到的图片设置到自定义的ImageView中 */
		Bitmap bitmap = null;
		boolean needCompress = false;// 图片质量是否过大，如果true则进行质量压缩

		/*读取网络资源，并转成字节数组 */
		if(is != null){
			byte[] bt = null;
			try {
				// The whole body is buffered in memory so the same bytes can be decoded twice and
				// checked for JPEG.
				bt = getBytes(is);
				
				BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
				// A bounds-only pass reads the width without allocating pixels, and the flag is
				// cleared before the real decode.
				bmpFactoryOptions.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length,
						bmpFactoryOptions);
				int w = bmpFactoryOptions.outWidth;// 图片宽度
				bmpFactoryOptions.inJustDecodeBounds = false;
				// Width sets the sample size: above 1600 px gives 4 (2000 px decodes to 500),
				// above 800 gives 2, and anything else decodes at full size.
				if (w > 1600) {
					bmpFactoryOptions.inSampleSize = 4;
					bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length,
							bmpFactoryOptions);
				} else if (w > 800) {
					bmpFactoryOptions.inSampleSize = 2;
					bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length,
							bmpFactoryOptions);
				} else {
					bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length,
							bmpFactoryOptions);
				}

				// Based on the downloaded byte count, not on the decoded bitmap size.
				if (bt.length > DATA_IMG_LEN) {
					needCompress = true;
				} else {
					needCompress = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				hanlderException(e);
				return;
			}
			
			/* 缓存下载下来的图片  */
			// 即时取url md5值的名字
			String md5_name = SP_Util.getImgFileName(httpUrl);
			String tempPath;
			if (FileConstant.sdCardIsExist) {
				tempPath = FileConstant.SD_PATH + FileConstant.IMG_PATH
						+ md5_name;
			} else {
				tempPath = FileConstant.IMG_APP_PATH + md5_name;
			}

			// The original bytes decide the re-encoding format passed to bitmapToBytes.
			boolean isJpeg = SP_Util.isJpeg(new ByteArrayInputStream(bt));
			byte[] data = SP_Util.bitmapToBytes(bitmap, needCompress, isJpeg);
			FileHelper.writeImageCache(data, tempPath);
			
			/*图片处理完成，以消息的方式，通知用户图片请求也成功，可更新ImageView */
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Unlike the JSON results, this message always carries 0 as arg1.
			handler.sendMessage(handler.obtainMessage(NetConstant.RETURN_BITMAP, 0, 0, bitmap));
		}
    }

    /**
     * Reads in 1 KB steps until end of stream. The caller keeps ownership of the stream and closes
     * it.
     */
    private byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer, 0, 1024)) != -1) {
            baos.write(buffer, 0, len);
            baos.flush();
        }
        byte[] bytes = baos.toByteArray();
        return bytes;
    }

    /**
     * 读取响应内容并解析，通过handler发送解析结果。
     * @param httpResponse 网络请求的响应
     * @throws Exception
     * @throws InterruptedException
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    private void readJsonData(HttpResponse httpResponse)
            throws Exception, InterruptedException,
            UnsupportedEncodingException, JSONException {
        HttpEntity httpEntity = httpResponse.getEntity();
        InputStream is = httpEntity.getContent();
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[DATA_BUFFER_LEN]; // DATA_BUFFER_LEN = 50 * 1024;
            int ch = -1;
            // Cancellation is checked before and after each chunk is written, and the buffered
            // bytes are dropped when it is set.
            while ((ch = is.read(buffer)) != -1) {

                if (canceled) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }

                bos.write(buffer, 0, ch);

                if (canceled) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }
            }
            byte[] data = bos.toByteArray();
            JSONObject json = null;
            JSONArray jarray = null;
            String resultStr = null;
            // The body is decoded as UTF-8 before decryption, so DES.decryptDES receives text.
            String str = new String(data, "UTF-8");
            if (des_key != null) {
                str = DES.decryptDES(str, des_key);
            }
            Log.e("net data-->", str);
            if (str != null) {
                // Strips a leading byte-order mark so the "[" and "{" checks below can match.
                if (str.startsWith("\ufeff")){// 去掉返回结果头部的BOM
                    str = str.substring(1);
                }
            }
            // Both branches classify the same way: a leading "[" gives a JSONArray, "{" gives a
            // JSONObject, and anything else is posted as a raw string. A parse failure throws
            // JSONException, which runTask reports through setConnError. Nothing is posted when
            // handler is null.
            if(requestType == GET){
                if (str.startsWith("[")) {
                    jarray = new JSONArray(str);
                } else if (str.startsWith("{")) {
                    json = new JSONObject(str);
                } else {
                    resultStr = str;
                }
                if(handler!=null){
                    if (jarray != null) {
                        handler.sendMessage(handler.obtainMessage(NetConstant.RETURN_JSONARRAY, arg1, 0, jarray));
                    } else if (json != null) {
                        handler.sendMessage(handler.obtainMessage(SP_Mall_Constant.RETURN_JSONOBJECT, arg1, 0, json));
                    } else if (resultStr != null) {
                        handler.sendMessage(handler.obtainMessage(SP_Mall_Constant.UNREADABLE_STRING, arg1, 0, resultStr));
                    }
                }
            }else{
                if (str.startsWith("[")) {
                    jarray = new JSONArray(str);
                } else if (str.startsWith("{")) {
                    json = new JSONObject(str);
                } else {
                    resultStr = str;
                }

                if(handler !=null){
                    if (jarray != null) {
                        handler.sendMessage(handler.obtainMessage(NetConstant.RETURN_JSONARRAY, arg1, 0, jarray));
                    } else if (json != null) {
                        handler.sendMessage(handler.obtainMessage(SP_Mall_Constant.RETURN_JSONOBJECT, arg1, 0, json));
                    } else if (resultStr != null) {
                        handler.sendMessage(handler.obtainMessage(SP_Mall_Constant.UNREADABLE_STRING, arg1, 0, resultStr));
                    }
                }
            }
        } finally {
            // Both streams are closed on every exit, including the interruption throws above.
            if (bos != null) {
                bos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * 读取下载的数据内容
     * @param dataLen 传输的数据总长度
     * @throws java.io.IOException IO异常抛出
     * @throws InterruptedException 中断异常抛出
     */
    private void readDownloadData(long dataLen) throws IOException, InterruptedException {

        long contentLen = 0;
        long isLen;
        long getLen = 0;
        long isTotalLen = 0;
        // Content-Length is preferred. Without it, the total after "/" in content-range minus the
        // breakpoint gives the remaining length; a total of 5000 with breakpoint 1000 gives 4000.
        String contentLength = conn.getHeaderField("Content-Length");
        if (contentLength != null && contentLength.length() > 0) {
            try {
                contentLen = Long.parseLong(contentLength.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String contentRange = conn.getHeaderField("content-range");
            if (contentRange != null) {
                String[] total = SP_Util.split2(contentRange, "/");
                isTotalLen = Long.parseLong(total[1]);
                contentLen = isTotalLen - breakpoint;
            }
        }
        try {
            isLen = is.available();
            // dataLen becomes the largest of the three estimates; for example, -1, 4000 and 0 give
            // 4000.
            if (dataLen < contentLen) {
                dataLen = contentLen;
            }
            if (dataLen < isLen) {
                dataLen = isLen;
            }

            // Progress is always reported in absolute offsets that include the breakpoint, so a
            // resumed download continues from where it stopped.
            setDataLength(breakpoint, dataLen + breakpoint);
            byte[] buff = new byte[DATA_BUFFER_LEN];
            int buffLen = -1;

            // Inside the try block, so an IllegalStateException from createFile is rethrown below
            // as InterruptedException.
            createFile();

            while ((buffLen = is.read(buff)) != -1) {
                if (canceled || paused) {
                    throw new InterruptedException();
                }
                if (buffLen > 0) {
                    // If the SD card disappears during the download, it aborts as an interruption.
                    if (!FileConstant.sdCardIsExist) {
                        throw new InterruptedException();
                    }
                    // Copies exactly the bytes read, because writeFile takes the whole array. A -1
                    // return from it aborts the download.
                    byte[] tempBuff = new byte[buffLen];
                    System.arraycopy(buff, 0, tempBuff, 0, buffLen);

                    int len = FileHelper.writeFile(file, tempBuff);
                    if (len == -1) {
                        throw new InterruptedException();
                    } else {
                        getLen += len;
                    }

                    setDataLength((breakpoint + getLen), (dataLen + breakpoint));
                    if (canceled || paused) {
                        throw new InterruptedException();
                    }
                }
            }

            // When the stream ended at a different count than expected, the received count becomes
            // the total and progress is reported once more.
            if (dataLen != getLen) {// 如果不相等，进行更新数据大小
                dataLen = getLen;
                setDataLength((breakpoint + getLen), (dataLen + breakpoint));
            }

            // Success is recorded only when neither flag was set after the last chunk.
            if (paused || canceled) {
                throw new InterruptedException();
            } else {
                isDownloadSuccess = true;
                return;
            }
        } catch (IOException e) {
            // The IOException is rethrown without its message, so runTask reports a generic
            // IOException.
            throw new IOException();
        } catch (Exception e) {
            // Every other failure, including InterruptedException, leaves as InterruptedException,
            // so runTask maps it to a cancel, a pause or an error by the flags.
            throw new InterruptedException(e.getMessage());
        }
    }
    
  
	/**
	 * Public so it can also be called from another thread. Close failures are ignored, and file,
	 * is and conn are nulled afterwards while client keeps its reference.
	 */
	public void clearNet() {
		synchronized (sdSyn) {
			try {
				if (is != null) {
					is.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				
				if(file != null){
					file.close();
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			} catch (Exception ex) {
			} finally {
				file = null;
				is = null;
				conn = null;
			}
		}
	}

	/**
	 * A null listener means connection errors are dropped without notice.
	 */
	private void setConnError(int code , String reason){
		if(statusListener!=null){
			statusListener.onConnError(code ,reason);
		}
	}
	
	private void setError(int code , String reason){
	}
	
	private void canceledCallback(){
	}
	
	private void pausedCallback(){
	}
	
	private void successDownloadCallback(){
	}
	
    private void startDownloadCallback(){
    }
    
    /**
     * readDownloadData calls this with the bytes received and the total, both counted from the
     * start of the file.
     */
    public void setDataLength(long getLength ,long totalLength){
    }

	public void setDataBuf(byte[] buff){
		this.dataBuf = buff;
	}

	public void setFormData(MultipartEntity entity) {
		this.form_entity = entity;
	}

	/** 设置表单的post请求
	 * @param entity
	 */
	public void setForm_params_entity(UrlEncodedFormEntity entity) {
		this.form_params_entity = entity;
	}

	/**
	 *  设置网络请求地址
	 * @param httpUrl 网络请求地址
	 */
	public void setHttpUrl(String httpUrl){
		this.httpUrl = httpUrl;
	}


	/**
	 * get或者post
	 * @param requestType 需要使用GET或者POST
	 */
	public void setRequestType(int requestType){
		this.requestType = requestType;
	}

	/**
	 * Has the same effect as cancelConnect.
	 */
	public void onCancelTask() {
		canceled = true;
	}

	/** 获取HTTP请求地址
	 * @return
	 */
	public String getHttpUrl(){
		return httpUrl;
	}

	@Override
	public void onTaskResponse(int code) {
	}
	
	/** 创建存储文件
	 */
	private void createFile(){
        //创建存储文件
        File tempFile=null;
		// The file name comes from SP_Util.getHttpFileName of the URL, with "map.zip" used when it
		// returns null.
		if (isDownloadRes) {
			if (SP_Util.getHttpFileName(httpUrl) == null) {
				tempFile = FileHelper.createResFile("map.zip");
			} else {
				tempFile = FileHelper.createResFile(SP_Util.getHttpFileName(httpUrl));
			}
		}

        try {
            // Opened for read and write. An IOException is wrapped as IllegalStateException, which
            // readDownloadData turns into InterruptedException.
            file=new RandomAccessFile(tempFile,"rw");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
	}

	/**
	 * The timer hooks have empty bodies; timeouts rely only on the connection and read timeouts
	 * set on each transport.
	 */
	@Override
	public void setTimeoutTask(TimerTask timerTask) {
		
	}

	@Override
	public void startTimeoutTimer() {
		
	}

	@Override
	public void stopTimeoutTimer() {
		
	}
	
}
