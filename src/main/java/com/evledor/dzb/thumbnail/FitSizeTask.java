/*
 * Background job started by ThumbnailCountLimitedDiscCache that checks its directory against the
 * file count limit. It wraps each listed file in a FileInfo, which captures lastModified at that
 * moment. When the count has reached countLimit, it sorts the wrappers ascending by that time and
 * deletes the files in that order. If the directory cannot be listed, nothing happens. The date
 * formatter is used only for debug logging.
 */
package com.evledor.dzb.thumbnail;

import com.evledor.app.AppConfig;
import com.evledor.dzb.thumbnail.ThumbnailCountLimitedDiscCache.FileInfo;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FitSizeTask implements Runnable{
	final ThumbnailCountLimitedDiscCache owner;

	FitSizeTask(ThumbnailCountLimitedDiscCache owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		File[] files = owner.cacheDir.listFiles();
		List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		if (files != null) {
			for (File file : files) {
				fileInfoList.add(owner.new FileInfo(file));
				if (AppConfig.debugBuild){
	        		Logger.debug("GodFather", "ThumbnailCountLimitedDiscCache calculateCacheSizeAndFitSize" +  
	        			" file is " + file.getPath() + " lastModified is " + file.lastModified() +
	        			" date is " + sdf.format(file.lastModified()));
				}
			}
			
			// Example: with countLimit 100, a listing of 100 files enters this branch, while 99
			// files leave the directory untouched.
			if (owner.countLimit <= fileInfoList.size()){
				Collections.sort(fileInfoList);
				if (AppConfig.debugBuild){
					Logger.debug(
							"GodFather", 
							"ThumbnailCountLimitedDiscCache calculateCacheSizeAndFitSize" 
							+ " do Collections.sort (fileInfoList)" 
							+ " size is " + fileInfoList.size());
				}
				
				for (int i = 0; i < fileInfoList.size(); i++){
					if (AppConfig.debugBuild){
						Logger.debug(
								"GodFather", 
								"ThumbnailCountLimitedDiscCache calculateCacheSizeAndFitSize" 
								+ " after orded file is " + fileInfoList.get(i).file.getPath() + " lastModified is " + fileInfoList.get(i).file.lastModified() +
								" date is " + sdf.format(fileInfoList.get(i).file.lastModified()));
					}
					// The loop runs oldest first over each listed file. The owner's fileTimes and
					// fileCount are not updated here.
					fileInfoList.get(i).file.delete();
				}
			}

		 }
		
	}	
}
