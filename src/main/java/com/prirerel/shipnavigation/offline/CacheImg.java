/*
 * Serves map tiles from a cache on external storage. loadImg turns a tile URL into a local file
 * path under SDPATH plus DITU when that file exists. Otherwise it starts a download to that path
 * and returns the remote URL. The cache root is computed once, when the class loads.
 */
package com.prirerel.shipnavigation.offline;

import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirerel.shipnavigation.utils.L;

import java.io.File;
import java.io.IOException;

public class CacheImg  {
 	public static String SDPATH=Environment.getExternalStorageDirectory()+"/mapcache/";
	
	//地图瓦片缓存子目录
	public static String DITU="ditu";

	public static String loadImg(String url){
		 // Only URLs containing map.gtimg.com are cached; all others are returned unchanged.
		 if(url.contains("map.gtimg.com")){
		// "maptilesv3/" is eleven characters long, so adding 10 starts the cut at its slash.
		// ".../maptilesv3/5/3/7.png" gives "/5/3/7.png", and the local path ends in
		// "ditu/5/3/7.png". Without the marker, indexOf gives -1 and the cut starts at index 9.
		String urlN=url.substring(url.indexOf("maptilesv3/")+10, url.length());
		if(isFileExist(SDPATH+DITU+urlN)){
			L.i("返回本地文件....."+DITU+urlN);
			return "file://"+SDPATH+DITU+urlN;
		}else{
			// On a miss the remote URL is still returned for this load. The file is found on a
			// later call once the download has finished.
			downloadImg(url);
			L.i("....");
		}
		 }
		return url;
	}

	public static void downloadImg(String url){
		try {
			String urlN=url.substring(url.indexOf("maptilesv3/")+10, url.length());
			String filePath=SDPATH+DITU+urlN;
			 HttpUtils httpUtils = new HttpUtils();
			 // xUtils downloads asynchronously to filePath. Both callbacks are empty, so a failed
			 // download is retried only by the next loadImg for the same tile.
			 httpUtils.download( url, filePath,
					 new RequestCallBack<File>() {

				  @Override
				  public void onSuccess(ResponseInfo<File> responseInfo) {
				  }

				  @Override
				  public void onFailure(HttpException error, String msg) {
				    
				  }
				});
	} catch (Exception e) {
		e.printStackTrace();
	}
	}
	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	public static boolean isFileExist(String fileName){
		File file = new File(fileName);
		return file.exists();
		
	}
	/**
	 * 创建目录
	 * @param dirName
	 * @return
	 * @throws IOException
	 */
	public static File createSDDir(String dirName) throws IOException{          
		File dir = new File(SDPATH + dirName);          
		// The File is returned even when storage is not mounted, and in that case no directory is
		// created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {                
			if (!dir.exists()){
				dir.mkdirs();
			}
		}
		else{
			L.e("无存储卡...");}          
		return dir;      
	}
	
}
