/*
 * Prepares a picture for upload by downsampling it and saving it again as a JPEG next to the
 * source file.
 */
package com.brirarix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 文件工具
 */
public class FileUtilss {
	/** 上传图片的最长边 */
	private static final int MAX_SIDE = 1024;

	/**
	 * 把图片压缩成 JPEG，另存为同目录下的新文件（上传用，用完由调用处删除）
	 * 图片读不出来时返回 null
	 */
	public static File getBitmapToFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int size = 1;
		// Doubles the sample size until both sides fit within MAX_SIDE, so 4000 by 3000 goes 1, 2,
		// 4 and ends at 1000 by 750. For an unreadable file the sizes are -1, so the loop stops at
		// 1 and the decode below returns null.
		while (options.outWidth / size > MAX_SIDE || options.outHeight / size > MAX_SIDE) {
			size *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = size;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		// A random UUID name keeps the new file from overwriting the source or an earlier upload
		// file.
		File file = new File(new File(path).getParentFile(), UUID.randomUUID().toString() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A write failure returns null, and the stream is still closed in finally.
			return null;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return file;
	}
}
