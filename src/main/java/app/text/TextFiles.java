/*
 * Static helpers that read a whole text file, either from the app's assets or from a filesystem
 * path, into one String.
 */
package app.text;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class TextFiles {

	public static String readAsset(Context context, String assetsFileName) throws IOException {
		AssetManager assetManager = context.getAssets();
		// Throws IOException if the asset cannot be opened.
		InputStream inStream = assetManager.open(assetsFileName);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		StringBuilder sb = new StringBuilder();
		// readLine strips line terminators and nothing is appended between lines, so "a\nb" comes
		// back as "ab".
		String str = reader.readLine();
		while(str != null) {
			sb.append(str);
			str = reader.readLine();
		}	
		reader.close();
		return sb.toString();
	}
	
	
	public static String readFile(String inFile) throws IOException {
		StringBuffer strBuffer = new StringBuffer();
		String fpath = inFile;		
		File fin = new File(fpath);	
        BufferedReader bReader = null;
        try {						
			bReader = new BufferedReader(new FileReader(fin));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        // A missing file is caught and printed above, so this returns null instead of throwing;
        // other read errors still propagate as IOException.
        if (bReader == null) return null;
        String str = bReader.readLine();
        while(str != null) {
			strBuffer.append(str);
			str = bReader.readLine();
		}
        bReader.close();
        return strBuffer.toString();
	}
}
