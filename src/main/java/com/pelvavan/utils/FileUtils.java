/*
 * Static helpers that find paths on external storage, report its total and free size in megabytes,
 * write a bitmap or a byte array to a file, and read a file back into a byte array. The path and
 * size helpers check that storage is mounted first. saveBitmap and saveBytesToExternalDir build
 * their paths straight from the storage root without that check. The save methods catch I/O
 * failures, print them, and report the outcome as a boolean.
 */
package com.pelvavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**文件工具类
 * 该类包含从外部存储中获取sd卡、获取应用文件路径、保存文件到指定路径，读取文件内容等方法
 */
public class FileUtils {
	
	 /**
     * 判断外部存储设备，即SD卡，当前是否可用；
     * @return true：可用    false：不可用
     */
    public static boolean isExternalStorageMounted(){
    	 // Only a read-write mount counts, so a read-only card is treated as unavailable.
    	 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		 return true;
    	 }
    	return false;
    }
    
    /**
     * 获取外部存储设备，即SD卡，根路径
     * @return 不可用就返回null
     */
    public static String getExternalStoragePath(){
    	if (isExternalStorageMounted()) {
    		return Environment.getExternalStorageDirectory().getAbsolutePath();
    	}
    	return null;
    }
    
    /**
     * 获取共享数据的目录路径，如：Music
     * @param dir 目录名
     * @return 不可用就返回传入的目录名
     */
    public static String getPublicDirectory(String dir){
    	if (isExternalStorageMounted()) {
    		return Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath();
    	}
    	// Without storage the bare directory name is returned, and a File built from it resolves
    	// against the process's working directory.
    	return dir;
    }
    
    /**
     * 获取自身App在外部存储上的数据目录的路径
     * @param dir 目录名
     * @return 不可用就返回null
     */
    public static String getAppFilesDirectory(Context context, String dir){
    	if (isExternalStorageMounted()) {
    		return context.getExternalFilesDir(dir).getAbsolutePath();
    	}
    	return null;
    }
    
    /**
     * 获取外部存储的总空间，单位为M
     * @return
     */
    public static int getTotalStorageMb(){
    	int size = 0;
    	if (isExternalStorageMounted()) {
    		// The block count is widened to long before multiplying, so the byte total cannot
    		// overflow int: 1,000,000 blocks of 4096 bytes make 4,096,000,000 bytes, which is 3906
    		// MB.
    		StatFs stat = new StatFs(getExternalStoragePath());  
    		int blockCount = stat.getBlockCount();    //获得SD卡总块数
    		int blockSize = stat.getBlockSize();     //获得每块的大小
    		LogUtils.logVerbose("!!!!!!!!!!!!!:"+(long)blockCount*blockSize/1024/1024);
    		size = (int) ((long)blockCount*blockSize/1024/1024);
    	}
    	return size;
    }
    
    /**
     * 获取外部存储的可用空间，单位为M
     * @return
     */
    public static int getAvailableStorageMb(){
    	int size = 0;
    	if (isExternalStorageMounted()) {
    		StatFs stat = new StatFs(getExternalStoragePath());  
    		int availableBlocks = stat.getAvailableBlocks();    //获得SD卡可用块数
    		int blockSize = stat.getBlockSize();     //获得每块的大小
    		// Same long widening as the total size, applied to the available blocks.
    		size = (int) ((long)availableBlocks*blockSize/1024/1024);
    	}
    	return size;
    }

    /***  
     * 保存文件
     * @param toSaveBitmap  
     * @param bitName 要保存的位图名称
     * @param bitFolder 保存位图的文件夹
     */    
    private static boolean saved=false;
    public static boolean saveBitmap(Bitmap toSaveBitmap, String bitFolder, String bitName) {
    	String storageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    	// bitFolder must already exist under the storage root, because this method creates no
    	// directories.
    	File file=new File(storageRootPath+File.separator+bitFolder+File.separator+bitName);
        try {
        	// A failure here is ignored, and the FileOutputStream below then fails, making the
        	// method return false.
        	file.createNewFile(); 
		} catch (IOException e) { }

    	FileOutputStream out = null;
    	try { //通过打开一个文件输出流对象，该对象将数据连续地写到指定的文件。
			out =new FileOutputStream(file);
		} catch (FileNotFoundException e1) { e1.printStackTrace(); return false; }
    	// JPEG at quality 100. The result from compress becomes the return value, and the stream
    	// is still flushed and closed when it is false.
    	saved=toSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); //存储操作
			try { out.flush();  } catch (IOException e) { e.printStackTrace(); } finally{
			try {  out.close(); } catch (IOException e) { e.printStackTrace(); }
		}
        return saved;
    }  
	
    /**将一个字节数组保存到外部存储的某个文件夹中**/
    public static boolean saveBytesToExternalDir(byte[] toSaveByte, String dir, String fileName){
    	boolean isSaved = false;
    	String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    	File fileHolder = new File(storagePath + File.separator + dir);
    	if (!fileHolder.exists()) {
			// mkdir creates only the last directory level, so any parent folders in dir must
			// already exist or the write below fails.
			fileHolder.mkdir();
		}
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(new File(fileHolder, fileName)));
			out.write(toSaveByte, 0, toSaveByte.length);
			out.flush();
			isSaved = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != out) {
				try { out.close();
				} catch (IOException e) { e.printStackTrace();}
			}
		}
    	return isSaved;
    }
    
    /**将一个字节数组保存到公共目录的某个文件下**/
    public static boolean saveBytesToPublicDir(byte[] toSaveByte, String dir, String fileName){
    	boolean isSaved = false;
    	String NewDir = getPublicDirectory(dir);
    	File fileHolder = new File(NewDir);
    	if (!fileHolder.exists()) {
			// mkdirs creates every missing level of the public directory path.
			fileHolder.mkdirs();
		}
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(new File(fileHolder, fileName)));
			out.write(toSaveByte, 0, toSaveByte.length);
			out.flush();
			isSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (null != out) {
				try { out.close();
				} catch (IOException e) { e.printStackTrace();}
			}
		}
    	return isSaved;
    }
    
    /**将一个字节数组保存到自身App的某个文件下**/
    public static boolean saveBytesToAppDir(byte[] toSaveByte, Context context, String dir, String fileName){
    	boolean isSaved = false;
    	String NewDir = getAppFilesDirectory(context, dir);
    	// Returns false when storage is not mounted and no app directory path is available.
    	if (NewDir == null) {
    		return isSaved;
    	}
    	File fileHolder = new File(NewDir);
    	if (!fileHolder.exists()) {
			fileHolder.mkdirs();
		}
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(new File(fileHolder, fileName)));
			out.write(toSaveByte, 0, toSaveByte.length);
			out.flush();
			isSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (null != out) {
				try { out.close();
				} catch (IOException e) { e.printStackTrace();}
			}
		}
    	return isSaved;
    }
    
    /**读取文件，并返回内容**/
    public static byte[] readFileBytes(String filePath){
    	// Stays null when the file does not exist or reading fails.
    	byte[] byteArray = null;
    	File file = new File(filePath);
    	if (file.exists()) {
    		ByteArrayOutputStream out = null;
    		BufferedInputStream in = null;
    		try {
    			out = new ByteArrayOutputStream();
    			in = new BufferedInputStream(new FileInputStream(file));
    			// Reads in 8 KB chunks and appends each one to the in-memory buffer until end of
    			// file.
    			byte[] buffer = new byte[1024*8];
    			int length = 0;
    			while ((length = in.read(buffer)) != -1) {
    				out.write(buffer, 0, length);
    				out.flush();
    			}
    			byteArray = out.toByteArray();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally{
    			if (null != in) {
					try { in.close();
					out.close();
					} catch (IOException e) { e.printStackTrace();}
				}
    		}
		}
    	return byteArray;
    }
    
}
