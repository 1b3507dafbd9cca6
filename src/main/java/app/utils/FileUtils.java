/*
 * File system helpers for deleting, copying, moving, unzipping and naming files. For paths under
 * "/storage/<storageId>" on API 21 and later, they fall back to the Storage Access Framework.
 * getDocumentUri maps such a path to a document URI of the external storage provider,
 * findDocumentFile walks a directory by name, and tryDeleteFile, canWriteFile and moveOrCopyFile
 * use both when plain java.io access is not enough. touchFile prepares the targets that
 * writeTextFile writes to.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileUtils {

	/**
	 * Returns how many matched files had delete called on them, whether or not each delete
	 * succeeded. If the listing is null, the NullPointerException is swallowed and zero is
	 * returned.
	 */
	public static int deleteMatching(File dir, FileFilter filter) {
		int count = 0;
		try {
			File[] files = dir.listFiles(filter);
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
				count++;
			}
		} catch (Exception e) {
		}
		return count;
	}

	public static int deleteMatchingIn(String dirName, FileFilter filter) {
		return deleteMatching(new File(dirName), filter);
	}

	public static final void copyFile(File source, File dest) throws Exception {
		FileInputStream fis = new FileInputStream(source);
		FileOutputStream fos = new FileOutputStream(dest);
		FileChannel src = fis.getChannel();
		FileChannel dst = fos.getChannel();
		src.transferTo(0, src.size(), dst);
		dst.close();
		src.close();
		fos.close();
		fis.close();
	}

	/**
	 * Returns a writable regular file at fileName and creates parent directories as needed; an
	 * existing read-only file is deleted and created again. The path must have a parent, because
	 * getParentFile is dereferenced.
	 */
	public static File touchFile(String fileName) throws IOException {
		File f = new File(fileName);
		if (f.exists() && f.isFile()) {
			if (f.canWrite()) {
				return f;
			} else {
				f.delete();
			}
		}
		File p = f.getParentFile();
		p.mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * Tries a plain delete first. If that fails or the file is not writable, and the parent lies
	 * on the given volume, it deletes through a DocumentFile built from getDocumentUri; any
	 * failure in that step leaves the result false.
	 */
	public static boolean tryDeleteFile(File file, Context context, String storageId)
	{
		boolean success = false;
		if(file.canWrite())
			success = file.delete();
		if(!success && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && storageId != null && (file.getParent().startsWith("/storage/" + storageId))) {
			try {
				success = DocumentFile.fromSingleUri(context, getDocumentUri(storageId, file.getAbsolutePath())).delete();
			}
			catch(Exception ex)
			{
			}
		}
		return success;
	}

	/**
	 * Children are removed depth first and dir last, since a directory must be empty to delete. If
	 * dir is a plain file, listFiles is null and only dir.delete runs.
	 */
	public static void deleteRecursively(File dir) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory())
					deleteRecursively(f);
				else
					f.delete();
			}
		dir.delete();
	}

	public static void unzip(File file) throws ZipException, IOException {
		String filename = file.getAbsolutePath();
		ZipFile zipFile = new ZipFile(file);
		try {
		// Extracts beside the archive into a directory named after it minus its last four
		// characters, so /sdcard/a.zip goes into /sdcard/a.
		String directory = filename.substring(0, filename.length() - 4);
		File imagefile = new File(directory);
		imagefile.mkdir();
		Enumeration<?> entries = zipFile.entries();
		while (entries.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String name = entry.getName();
			File file2 = new File(directory, name);
			// skip entries that would end up outside the target directory
			if (!file2.getCanonicalPath().startsWith(imagefile.getCanonicalPath() + File.separator))
				continue;
			File file3 = file2.getParentFile();
			file3.mkdirs();
			if (!entry.isDirectory())
			{
				BufferedInputStream bi = new BufferedInputStream(zipFile.getInputStream(entry));
				int size;
				byte[] buffer = new byte[2048];
				FileOutputStream fos = new FileOutputStream(file2);
				BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);
				while ((size = bi.read(buffer, 0, buffer.length)) != -1)
				{
					bos.write(buffer, 0, size);
				}
				bos.flush();
				bos.close();
				bi.close();
			}
			if (name.endsWith(".zip"))
			{
				unzip(file2.getAbsolutePath());
			}
		}
		} finally {
			zipFile.close();
		}
	}

	public static void unzip(String zipname) throws ZipException, IOException {
		unzip(new File(zipname));
	}

	private static DocumentFile findDocumentFile(String dir, Context context, String storageId)
	{
		Uri root = getDocumentUri(storageId, dir);
		DocumentFile doc = DocumentFile.fromTreeUri(context, root);
		// getLastPathSegment yields the decoded document id, such as "1234-ABCD:Music/Rock/". The
		// part after the colon splits into Music and Rock, and an empty part gives no segments.
		// Each segment is looked up with findFile, so every directory on the path must exist.
		String[] parts = root.getLastPathSegment().split(":", 2);
		String[] segmentsArr = parts.length < 2 || parts[1].isEmpty() ? new String[0] : parts[1].split("/");
		for(String s : segmentsArr)
		{
			doc = doc.findFile(s);
		}
		return doc;
	}

	/**
	 * Builds a tree-based document URI for the external storage provider. Example: storageId
	 * 1234-ABCD with /storage/1234-ABCD/Music gives the path "Music/" and a URI ending in
	 * /tree/1234-ABCD%3A/document/1234-ABCD%3AMusic%2F, because Uri.encode escapes the slash.
	 */
	public static Uri getDocumentUri(String storageId, String absolutePath)
	{
		final String slash = File.separator;
		if (!absolutePath.endsWith(slash))
			absolutePath = absolutePath + slash;
		Uri root = Uri.parse("content://com.android.externalstorage.documents/tree/" + storageId + "%3A");
		String path = absolutePath.replace("/storage/" + storageId + slash, "");
		return Uri.parse(root.toString() + "/document/" + storageId + "%3A" + Uri.encode(path));
	}

	/**
	 * Inserts a "(n)" counter before the last dot, or raises an existing one: "a.jpg" becomes
	 * "a(1).jpg", "a(3).jpg" becomes "a(4).jpg", and the non-numeric "a(x).jpg" becomes
	 * "a(x)(1).jpg". The name must contain a dot, because substring takes the index from
	 * lastIndexOf.
	 */
	public static String nextFileName(String name)
	{
		int index = name.lastIndexOf('.');
		String suffix = name.substring(0, index);
		String extension = name.substring(index);
		int i = 1;
		if(suffix.endsWith(")"))
		{
			index = suffix.lastIndexOf("(");
			if(index > 0)
			{
				try
				{
					i = Integer.parseInt(suffix.substring(index + 1,
							suffix.length() - 1)) + 1;
					suffix = suffix.substring(0, index);
				}
				catch(NumberFormatException ex)
				{
				}
			}
		}
		return String.format("%s(%d)%s", suffix, i, extension);
	}

	/**
	 * Replaces characters that are not allowed in file names and drops line breaks and U+FFFD. A
	 * leading double quote marks the rest as HTML, which is decoded first so that entities such as
	 * &amp; become text.
	 */
	public static String sanitizeFileName(String name)
	{
		if(name == null || name.length() == 0)
			return name;
		if(name.charAt(0) == '"')
		{
			Spanned spanned = Html.fromHtml(name.substring(1));
			name = spanned.toString();
		}
		name = name.replace('"', '\'');
		name = name.replace(':', '-');
		name = name.replace('/', '-');
		name = name.replace('\\', '-');
		name = name.replace('?', '_');
		name = name.replace('*', '_');
		name = name.replace('<', '(');
		name = name.replace('>', ')');
		name = name.replace('|', '_');
		name = name.replace('#', '@');
		name = name.replace('%', '_');
		name = name.replace("\n", "");
		name = name.replace("\r", "");
		name = name.replace("\uFFFD", "");
		// Names longer than 76 chars are cut on a code point boundary: the loop counts code points
		// from 40 until the char offset reaches 76. For example, 100 ASCII chars keep the first
		// 76.
		if(name.length() > 76)
		{
			int offset = 0;
			for(int i = 40; i <= 76; i++)
			{
				offset = name.offsetByCodePoints(0, i);
				if(offset >= 76)
					break;
			}
			name = name.substring(0, offset);
		}
		return name;
	}

	public static boolean canWriteFile(File file, Context context, String storageId)
	{
		if(file.canWrite())
			return true;
		String filename = file.getAbsolutePath();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && storageId != null && (filename.startsWith("/storage/" + storageId)))
		{
			DocumentFile f = DocumentFile.fromSingleUri(context, getDocumentUri(storageId, filename));
			if(f != null)
				return f.canWrite();
		}
		return false;
	}

    public static final void moveOrCopyFile(File source, File dest, Context context, String storageId) throws IOException
    {
    	boolean move = true;
    	InputStream is = null;
    	OutputStream os = null;
    	DocumentFile src = null;
		if(source.getPath().startsWith("/storage/" + storageId))
		{
			src = findDocumentFile(source.getParent(), context, storageId).findFile(source.getName());
			if(src == null)
				throw new FileNotFoundException(source.getPath());
			is =  context.getContentResolver().openInputStream(src.getUri());
			move = false;
		}
    	if(dest.getPath().startsWith("/storage/" + storageId))
    	{
			final String name = dest.getName();
			DocumentFile destDoc = findDocumentFile(dest.getParent(), context, storageId);
			DocumentFile destFile = destDoc.findFile(name);
			if(destFile == null)
			{
				// A new destination document gets a MIME type guessed from the text after the last
				// dot; without a dot, the whole name is looked up.
				int ex = name.lastIndexOf('.');
				String ext = name.substring(ex + 1);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
				destFile = destDoc.createFile(mimeType, name);
			}
    		os =  context.getContentResolver().openOutputStream(destFile.getUri());
    		move = false;
    	}
    	// When neither side is on the volume, the move is a rename, and a failed rename throws
    	// rather than falling back to a copy.
    	if(move)
    	{
    		if(source.renameTo(dest))
    			return;
    		else
    			throw new IOException();
    	}
    	if(is == null)
    	{
    		is =  new FileInputStream(source);
    	}
    	if(os == null)
    	{
    		os = new FileOutputStream(dest);
    	}
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			os.write(buf, 0, len);
		}
		is.close();
		os.close();
		if(src == null)
			source.delete();
		else
			src.delete();
    }

	public static void writeTextFile(String fileName, String content) throws Exception {
    	Writer w = null;
        try
        {
        	w = new FileWriter(touchFile(fileName));
        	w.write(content);
        }
        finally
        {
        	if(w != null)
            	w.close();
        }
	}

	static public class NameComparator implements Comparator<File> {

		Comparator<String> comparator;

		public NameComparator(Comparator<String> comparator) {
			this.comparator = comparator;
		}

		@Override
		public int compare(File lhs, File rhs) {
			return comparator.compare(lhs.getName(), rhs.getName());
		}
	}

	static public class ExtensionFilter implements FileFilter {

		private String[] extensions;

		public ExtensionFilter(String[] extensions) {
			this.extensions = extensions;
		}

		/**
		 * Only the file name is lowercased, so extensions must be given in lower case, such as
		 * ".jpg".
		 */
		@SuppressLint("DefaultLocale")
		@Override
		public boolean accept(File pathname) {
			for (String ext : extensions) {
				if (pathname.getName().toLowerCase().endsWith(ext))
					return true;
			}
			return false;
		}
	}
}
