package fr.pcsoft.wdjava.file;

import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.ParseContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.util.Locale;

/**
 * File names and paths: the parts of a path, path to file, MIME type.
 */
public final class FileUtils
{
	private FileUtils()
	{
	}

	/**
	 * Parts of a path, added together: 1 the drive, 2 the directory, 4 the file name, 8 the extension (with its dot).
	 * Both '\' and '/' separate the directories.
	 */
	public static String extractPathPart(String path, int parts)
	{
		int colon = path.indexOf(':');
		// A drive is a single letter and a colon at the start, as in "C:". A colon anywhere else
		// counts as part of the path.
		int drive = colon == 1 ? 2 : 0;
		int name = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')) + 1;
		// The name never starts inside the drive: for "C:a.txt" it starts at index 2.
		if (name < drive)
			name = drive;
		int ext = path.lastIndexOf('.');
		// No dot, or a dot only in a directory, leaves the extension empty.
		if (ext < name)
			ext = path.length();
		StringBuilder sb = new StringBuilder();
		// For "C:\dir\a.txt" the parts are "C:", "\dir\", "a" and ".txt", so 12 gives "a.txt".
		if ((parts & 1) != 0)
			sb.append(path, 0, drive);
		if ((parts & 2) != 0)
			sb.append(path, drive, name);
		if ((parts & 4) != 0)
			sb.append(path, name, ext);
		if ((parts & 8) != 0)
			sb.append(path, ext, path.length());
		return sb.toString();
	}

	/** The path with the device's separator in place of '\'. */
	public static String normalizePath(String path)
	{
		return path.replace('\\', File.separatorChar);
	}

	public static String addTrailingSeparator(String path)
	{
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	public static File toFile(String path)
	{
		return new File(normalizePath(path));
	}

	/**
	 * The whole content of a file.
	 * @param context the calling code's context, for the error (may be null)
	 * @throws FileException when the file can't be read
	 */
	public static byte[] readBytes(String path, ParseContext context) throws FileException
	{
		try
		{
			return Files.readAllBytes(toFile(path).toPath());
		}
		catch (IOException | InvalidPathException e)
		{
			// A read failure and a path the platform can't take both become a FileException.
			throw new FileException(e.toString());
		}
	}

	/** MIME type of the file from its extension, or "" when unknown. */
	public static String getMimeType(File f)
	{
		String name = f.getName();
		// A name without a dot is looked up whole, as if it were its extension.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
		return type != null ? type : "";
	}
}
