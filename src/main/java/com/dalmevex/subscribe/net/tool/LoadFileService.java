/*
 * Downloads one SoundMessEntity's audio file into the FileCacheTool video path, resuming from its
 * stored loaded size with an HTTP Range request, and reports to its handler in Bundles keyed
 * "error", "progress" or "loading". startLoadOne checks whether anything is left, loadFile sets
 * state 1 and starts LoadAsyncTask, and the task writes bytes and saves sizes back on the entity.
 * State 1 means running, 2 finished, 0 stopped or failed.
 */
package com.dalmevex.subscribe.net.tool;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;

import com.dalmevex.subscribe.entity.SoundMessEntity;
import com.dalmevex.subscribe.filecache.FileCacheTool;
import com.dalmevex.subscribe.tools.MD5Tool;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadFileService extends Service{
	/**
	 * The entity being loaded, replaced by each startLoadOne call and read by the background task.
	 */
	private SoundMessEntity bean;
	private int fileSize;
	private long downloadedSize;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Free bytes on external storage as available blocks times block size, e.g. 1000 blocks of
	 * 4096 bytes give 4,096,000.
	 */
	public static long getAvailaleSize() { 
        File path = Environment.getExternalStorageDirectory(); //取得sdcard文件路径 
        StatFs stat = new StatFs(path.getPath()); 
        long blockSize = stat.getBlockSize(); 
        long availableBlocks = stat.getAvailableBlocks(); 
        return availableBlocks * blockSize; 
    } 
	/**
	 * Before resuming, reports where the file stands: state 2 and progress 100 when a known size
	 * is already reached, otherwise state 0 and the stored percentage. Then downloads from
	 * loadedSize unless the known size is already reached.
	 */
	public void startLoadOne(SoundMessEntity bean)
	{
		if(bean==null)
			return;
		this.bean = bean;
		long loaded =  bean.getLoadedSize();
		long whole = bean.getFileSize();
		if(whole>0 && loaded>=whole)//这里这么估计可能有点问题的话 可以根据文件生成时间来估计
		{
			bean.setLoadState(2);
			if(bean.getMyHandler()!=null)
			{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("error", "");
				data.putInt("progress", 100);
				msg.setData(data);
				bean.getMyHandler().sendMessage(msg);
			}
			return;
		}else
		{
			bean.setLoadState(0);
			if(bean.getMyHandler()!=null)
			{
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("error", "");
				int percent = 0;
				if(whole>0)
				{
					  percent=(int) ((loaded*100)/whole);
				}
				data.putInt("progress", percent);
				msg.setData(data);
				bean.getMyHandler().sendMessage(msg);
			}
		}
		loadFile(bean.getSoundUrl(), bean.getLoadedSize(), FileCacheTool.getVideoPath());
	}
	public int getID()
	{
		return bean.getMessId();
	}
	public long getDownloadedSize() {
		return downloadedSize;
	}
	public int getFileSize() {
		return fileSize;
	}
	/**
	 * Only sets state 0; the running loop sees it at its next chunk, stops, and stores the loaded
	 * size so a later startLoadOne resumes from there.
	 */
	public void stop()
	{
		bean.setLoadState(0);
	}
	public void loadFile(String address,long startIndex,String localPath)
	{
		if(bean==null)
			return;
		LoadAsyncTask loadFile = new LoadAsyncTask();
		// Must be set before execute, since the download loop only keeps reading while the state
		// is 1.
		bean.setLoadState(1);
		if(bean.getMyHandler()!=null)
		{
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("error", "");
			data.putInt("loading", 1);
			msg.setData(data);
			bean.getMyHandler().sendMessage(msg);
		}
		loadFile.execute(address,String.valueOf(startIndex),localPath);
	}
	class LoadAsyncTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected String doInBackground(String... params) {
			if(bean==null)
				return "";
			String address = params[0];
			// A resume point past Integer.MAX_VALUE makes parseInt throw, which the catch block
			// reports as an error.
			int startIndex = Integer.parseInt(params[1]);
			String path = "";
			// bean is non-null here after the check above, so the local file is params[2] followed
			// by the message id.
			if(bean==null)
				path = params[2] + MD5Tool.getMD5(address);
			else
				path = params[2] + bean.getMessId();
			HttpURLConnection con = null;
			InputStream is = null;
			RandomAccessFile rnf = null;
			try {
				URL url = new URL(address);
				con = (HttpURLConnection) url.openConnection();
				con.setRequestProperty("Range", "bytes=" + startIndex + "-" + Integer.MAX_VALUE);
				con.setRequestProperty("GET", "HTTP/1.1");
				int contentLength = con.getContentLength();
				// The Range response length counts only the remaining bytes, so the total adds the
				// start back, e.g. 800 remaining from offset 400 gives 1200.
				fileSize = contentLength<0 ? -1 : contentLength+startIndex;
				// A size of -1 never fails this check; a known size is the whole file, not just
				// the remaining part.
				if(fileSize>LoadFileService.getAvailaleSize())
				{
					bean.setLoadState(0);
					if(bean.getMyHandler()!=null)
					{
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("error", "您的存储空间不足，请在下载管理里面删除一些已经下载的或者删除卡内其他文件！");
						msg.setData(data);
						bean.getMyHandler().sendMessage(msg);
					}	
					return null;
				}
				File  file2 = new File(params[2]);
				if(!file2.exists())
					file2.mkdirs();
				is = con.getInputStream();
				
				File file = new File(path);
				if(!file.exists())
				{
					try {
						file.createNewFile();
					} catch (Exception e) {
					}
				}
				rnf = new RandomAccessFile(path, "rw");
				// Writes continue after the bytes already on disk, so a resumed file keeps its
				// earlier part.
				rnf.seek(startIndex);
	            byte[] buf = new byte[1024];
	            int len = 0;
	            downloadedSize = startIndex;
	            // Stops at a known size, when the state leaves 1, or when read returns -1; the
	            // state is tested before reading, so a stopped task reads no more.
	            while ((fileSize<0||downloadedSize<fileSize)&&bean.getLoadState() == 1&&((len = is.read(buf, 0, buf.length)) > 0)) {
	            	rnf.write(buf, 0, len);
	                downloadedSize+=len;
	                if(fileSize>0)
	                	publishProgress((int)((downloadedSize*100)/fileSize));
	            }
	            // Fixed only when the stream ended; after a stop, len still holds the last
	            // positive count.
	            if(fileSize<0&&len<0)
	            	fileSize=(int)downloadedSize;
	            rnf.close();
	            con.disconnect();
	            // With the size still unknown nothing is saved, so the next start resumes from the
	            // entity's earlier loaded size.
	            if(fileSize>0)
	            {
	            	bean.setFileSize(fileSize);
		            bean.setLoadedSize(downloadedSize);
	            }
	            if(fileSize>0&&downloadedSize>=fileSize)
	            {
	            	bean.setLoadState(2);
	            	if(bean.getMyHandler()!=null)
					{
	            		Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("error", "");
						data.putInt("progress", 100);
						msg.setData(data);
						bean.getMyHandler().sendMessage(msg);
					}	
	            	File  file3 = new File(path+bean.getMessId());
					if(!file3.exists())
						file3.mkdirs();
					// The handler is dropped after the final 100 message, so this entity sends no
					// further updates.
					bean.setMyHandler(null);
	            }
	            
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure sets state 0 and sends the exception message; String.valueOf turns a
				// null message into the text null.
				bean.setLoadState(0);
				if(bean.getMyHandler()!=null)
				{
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("error", String.valueOf(e.getMessage()));
					msg.setData(data);
					bean.getMyHandler().sendMessage(msg);
				}
			} finally {
				try {
					if(rnf!=null)
						rnf.close();
				} catch (Exception e) {
				}
				try {
					if(is!=null)
						is.close();
				} catch (Exception e) {
				}
				if(con!=null)
					con.disconnect();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Runs on the main thread with the percentage passed to publishProgress and forwards
			// it to the handler.
			if(values==null)
				return;
			if(bean!=null)
			{
				if(bean.getMyHandler()!=null)
				{
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("error", "");
					data.putInt("progress", values[0]);
					msg.setData(data);
					bean.getMyHandler().sendMessage(msg);
				}	
			}
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
	}
		
}
