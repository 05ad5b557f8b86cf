package fr.pcsoft.wdjava.core.ressources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.URLUtil;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.util.DeviceInfo;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class ResourceRegistry
{
	public final static String		RAW_SUFFIX		= decodeChars(toCharArray(""));
	public final static String		ASSET_PREFIX	= decodeChars(toCharArray(""));
	public final static String		FONT_PREFIX		= decodeChars(toCharArray(""));
	public final static String		DRAWABLE_PREFIX	= decodeChars(toCharArray(""));
	public final static String		FILE_PREFIX		= decodeChars(toCharArray(""));

	private final static String			APP_DIR_PREFIX			= decodeChars(toCharArray(""));
	private final static String			CACHE_DIR_PREFIX		= decodeChars(toCharArray(""));
	private final static String			PROJECT_DIR_PREFIX		= decodeChars(toCharArray(""));
	private final static String			DEFAULT_PREFIX			= decodeChars(toCharArray(""));

	public final static String			PACKAGE_PREFIX			= decodeChars(toCharArray(""));
	public final static String			GROUP_PREFIX			= decodeChars(toCharArray(""));
	public final static String			OUTPUT_PREFIX			= decodeChars(toCharArray(""));
	public final static String			ENTRY_PREFIX			= decodeChars(toCharArray(""));
	public final static String			NETWORK_PREFIX			= decodeChars(toCharArray(""));

	public final static String			TYPE_SEPARATOR			= decodeChars(toCharArray(""));
	
	private final static String[]		decodedStrings			= {												
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 
			decodeChars(toCharArray("")), 

			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")),
			decodeChars(toCharArray("")) 	};

	private static final HashMap<String, Integer>		resourceIds				= new HashMap<String, Integer>();
	private static HashMap<String, Object>				fontAssetPaths			= null;
	
	/**
	 * Permet d'obtenir l'identifiant d'une ressource Android à partir du nom logique
	 * de la ressource
	 * @param _resourceName le nom logique de la ressource
	 * @return l'identifiant de la ressource ou -1 si elle n'a pas été trouvée.
	 */	
	public final static int findResourceId(String _resourceName)
	{
		int resId=-1;
		if (resourceIds != null)
		{
			String strName;
			if (_resourceName.startsWith(decodedStrings[1]))
				strName=_resourceName.substring(decodedStrings[1].length());
			else
				strName=_resourceName;
			
			strName=StringUtils.normalizeName(strName);
			
			// Recherche si le nom de la ressource comporte un suffixe de type
			int posStop=strName.indexOf(TYPE_SEPARATOR);
			
			if (posStop>0)
			{
				int posStart=strName.indexOf('.', posStop);
				if (posStart>0)
				{
					// Le nom du fichier comporte bien un suffixe de type
					StringBuilder sb=new StringBuilder(strName);
					String strValue=sb.delete(posStop, posStart).toString();
					
					strName=strValue;
				}
			}
			
			Integer id=resourceIds.get(strName);
			if (id!=null)
				resId=id.intValue();
			else
			{
				if ((strName.indexOf('/')==-1) && (strName.indexOf('\\')==-1))
				{
					// Recherche parmi les noms courts des ressources enregistrées
					boolean trouve=false;
					Iterator<String> it=resourceIds.keySet().iterator();
					while(it.hasNext())
					{
						String nomRes=it.next();

						String nomCourt=FileUtils.extractPathPart(nomRes, 12);

						if (nomCourt.equalsIgnoreCase(strName))
						{
							id=resourceIds.get(nomRes);
							if (id!=null)
								break;
						}
					}
					if (id!=null)
						resId=id.intValue();
				}
			}
		}
		return resId;
	}

	/**
	 * Permet d'obtenir un {@link InputStream} afin de lire les données d'une ressource à partir du nom de la ressource.
	 * La méthode recherche le nom de la ressource directement dans le projet.
	 * @param _resourceName
	 * le nom logique de la ressource (dans le cas ou la ressource est un fichier, le nom du fichier inclus)
	 * @param _addPrefix <code>false</code> si la méthode doit rajouter un suffixe au nom de la ressource
	 * @return Le flux de lecture permettant d'obtenir le contenu de la ressource ou <code>null</code> si la ressource n'a pas été trouvée.
	 */	
	public final static InputStream openResourceStream(String _resourceName, boolean _addPrefix)
	{
		InputStream is = null;
		if (!StringUtils.isEmpty(_resourceName))
		{
			String strName=NameUtils.toResourceName(_resourceName);
			if (!_addPrefix)
				strName+=decodedStrings[5];

			Context context=WDAppManager.getContext();
			Resources res=context.getResources();
			int resId=res.getIdentifier(strName, decodedStrings[6], context.getPackageName());
			if (resId > 0)
				is=res.openRawResource(resId);
		}
		return is;
	}
	
	/**
	 * Permet de récupérer la liste des noms logiques des ressources fichiers enregistrées dans le projet sous la forme d'une chaine de caractères
	 * @return La liste des noms logiques des ressources fichiers du projet
	 */	
	public final static String listResourceNames()
	{
		StringBuilder sb=new StringBuilder();
		Iterator<String> it=resourceIds.keySet().iterator();
		while(it.hasNext())
		{
			String nomRes=it.next();
			if (isPlainFileName(nomRes))
			{
				if (sb.length()>0)
					sb.append(decodedStrings[14]);
				sb.append(nomRes);
			}
		}
		
		return sb.toString();
	}
	
	public final static void registerResource(String resourceName, int idResource, String sourceStream) 
	{
		// Enregistrement de la ressource dans la table des identifiants de ressource
		resourceIds.put(StringUtils.normalizeName(resourceName), new Integer(idResource));
		if (!StringUtils.isEmpty(sourceStream))
		{
			// Enregistrement physique sur le disque de la ressource
			try
			{
				extractResource(resourceName, sourceStream, StringUtils.isEmpty(sourceStream));
			} 
			catch (FileException e)
			{
				DebugLog.logError(decodedStrings[3]+resourceName, e);
			}
		}
	}
	
	public final static void registerFontAsset(String fontName, String assetPath)
	{
		if (fontAssetPaths==null)
			fontAssetPaths=new HashMap<String, Object>();
		fontAssetPaths.put(StringUtils.normalizeName(fontName), assetPath);
	}

	public final static void extractResource(String _resourceName, String _fileDestPath, boolean _overwrite) throws FileException
	{
		int idResource = findResourceId(_resourceName);
		if (idResource == -1)
			throw new FileException(ResourceMessages.formatWithArg(decodedStrings[9], _resourceName),
					ResourceMessages.formatNoArgs(decodedStrings[10]));
	
		if (_fileDestPath.equals(""))
			_fileDestPath = _resourceName;
		else if (_fileDestPath.indexOf('#')>=0)
		{
			String target;
			
			for (int i=0;i<4;i++)
			{
				switch (i)
				{
					case 1:
						target=APP_DIR_PREFIX;
						break;
	
					case 2:
						target=CACHE_DIR_PREFIX;
						break;
	
					case 3:
						target=PROJECT_DIR_PREFIX;
						break;
						
					default:
						target=DEFAULT_PREFIX;
						break;							
				}

				if (_fileDestPath.startsWith(target))
				{
					File baseDir;
					switch (i)
					{
						case 1:
							baseDir=WDAppManager.getApplicationDir();
							break;

						case 2:
							baseDir=DeviceInfo.getExternalStorageDir();
							break;

						case 3:
						{
							String pathDef=null;
							try
							{
								pathDef=fr.pcsoft.wdjava.storage.dir.DirectoryProvider.getInstance().getDirectoryPath();
							}
							catch (WDException e)
							{
							}

							if (StringUtils.isEmpty(pathDef))
								baseDir=new File(WDAppManager.getBaseDir(),decodedStrings[8]);
							else
								baseDir=new File(pathDef);
							break;
						}

						default:
							baseDir=WDAppManager.getDefaultDir();
							break;
					}

					String base=baseDir!=null ? FileUtils.normalizePath(baseDir.getPath()) : "";
					_fileDestPath=StringUtils.replace(_fileDestPath,target,base);
					break;
				}
			}
		}
		
		InputStream in=null;
		BufferedOutputStream out=null;	
		
		try
		{
			File resultFile = FileUtils.toFile(_fileDestPath);
			if (resultFile.exists())
			{
				if (resultFile.isDirectory())
					resultFile=new File(resultFile,FileUtils.extractPathPart(_resourceName,12));					
				else
				{
					if (!_overwrite)
						return;
				}
			}
			
			// Création du dossier parent pour garantir son existence
			File parentDir=resultFile.getParentFile();
			if (parentDir!=null)
			{
				if (!parentDir.exists())
					parentDir.mkdirs();
			}
			
			resultFile.createNewFile();
			// Le bloc qui suit permet d'extraire un fichier (ressource du projet) et de l'enregistrer sur le "disque"
			Resources res = WDAppManager.getResources();
			in = new BufferedInputStream(res.openRawResource(idResource));
			out = new BufferedOutputStream(new FileOutputStream(resultFile));
			byte[] buffer = new byte[4096];
			int nbByteRead = -1;
			while ((nbByteRead = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, nbByteRead);
			}
			out.flush();
		} 
		catch (IOException e)
		{
			throw new FileException(ResourceMessages.formatWithArg(decodedStrings[9], _resourceName), e.getMessage());
		} 
		catch (Resources.NotFoundException e)
		{
			throw new FileException(ResourceMessages.formatWithArg(decodedStrings[9], _resourceName),
					ResourceMessages.formatNoArgs(decodedStrings[10]));
		}
		finally
		{
			try
			{
				if (out != null)
					out.close();
			} 
			catch (IOException ee)
			{
			}
			try
			{
				if (in != null)
					in.close();
			} 
			catch (IOException ee)
			{
			}
		}
	}

	/**
	 * Permet d'obtenir l'ID d'une chaine depuis son nom logique
	 * @param _stringName le nom logque de la chaine
	 * @return L'entier correspondant à l'identifiant de la chaine si l'identifiant a été trouvé (= si la chaine a été indexée dans le projet) ou 0 si l'identifiant n'a pas été trouvé.
	 */
	public static int getStringId(String _stringName)
	{
		return findResourceIdByType(_stringName, decodedStrings[7]);
	}


	/**
	 * Permet d'obtenir l'ID d'une ressource drawable depuis son nom logique
	 * @param _drawableName le nom logque de la ressource drawable
	 * @return L'entier correspondant à l'identifiant du drawable si l'identifiant a été trouvé (= si le drawable a été indexée dans le projet) ou 0 si l'identifiant n'a pas été trouvé.
	 */
	public static int getDrawableId(String _drawableName)
	{
		return findResourceIdByType(_drawableName, decodedStrings[16]);
	}

	/**
	 * Permet d'obtenir l'ID d'une ressource d'un type donné depuis son nom logique
	 * @param _resourceName le nom logique de la ressource
	 * @param _resourceType le type de la ressource
	 * @return L'identifiant de la ressource ou 0 si l'identifiant n'a pas été trouvé.
	 */
	private static int findResourceIdByType(String _resourceName, String _resourceType)
	{
		int idResource = 0;

		Resources res = WDAppManager.getResources();
		String packageName = WDAppManager.getContext().getPackageName();
		idResource = res.getIdentifier(_resourceName, _resourceType, packageName);
		if (idResource == 0)
		{
			idResource = res.getIdentifier(StringUtils.format(decodedStrings[4],
					new String[] { packageName, _resourceType, _resourceName }), null, null);
		}
		return idResource;
	}
		
	public final static int exportResources(String _fileNameFormat, String _fileDestPath) throws FileException
	{
		int nbExport = 1;
		Pattern p=null;
		boolean wildcardUsed=false;
		boolean exportAll=false;
		if ((_fileNameFormat.indexOf('*') >= 0) || (_fileNameFormat.indexOf('?') >= 0))
		{
			exportAll=_fileNameFormat.equals("");
			if (!exportAll)
				p=Pattern.compile(StringUtils.escapeRegex(_fileNameFormat,true),Pattern.DOTALL|Pattern.CASE_INSENSITIVE);
			wildcardUsed=true;
		}

		if (wildcardUsed)
		{
			// Export de plusieurs ressources
			// Vérification que le nom de destination est "OK"
			File f=FileUtils.toFile(_fileDestPath);

			if (!f.exists() || !f.isDirectory())
			{
				if (f.exists() || !f.mkdirs())
					throw new FileException(ResourceMessages.formatWithArg(decodedStrings[2], _fileDestPath));
			}

			nbExport=0;			
			Iterator<String> it=resourceIds.keySet().iterator();
			while(it.hasNext())
			{
				// On parcour toute la liste des ressources fichiers du projet
				String nomRes=it.next();
				if (isPlainFileName(nomRes))
				{
					if (exportAll)
					{
						extractResource(nomRes, _fileDestPath, true);
						++nbExport;
					}
					else if (p!=null)
					{
						// Appli du filtre sur le nom du fichier de la ressource
						if (p.matcher(nomRes).matches())
						{
							// Le fichier correspond au filtre
							extractResource(nomRes, _fileDestPath, true);
							++nbExport;
						}
					}
				}
			}
		}
		else
			extractResource(_fileNameFormat, _fileDestPath, true);
		
		return nbExport;
	}
	
	
	/**
	 * Permet d'obtenir un flux de lecture sur les données brutes d'une ressource depuis son nom
	 * @param _resourceName le nom de la ressource (pour une ressource de type fichier ; l'extension est demandée)
	 * @return Le flux de données en lecture. NULL si la ressource n'a pas été trouvée
	 */
	public final static InputStream openRawStream(String _resourceName)
	{
		InputStream is=null;
		int resId=findResourceId(_resourceName);
		if (resId>=0)
		{
			try
			{
				is = WDAppManager.getResources().openRawResource(resId);
			}
			catch (Exception e)
			{
				DebugLog.logError(decodedStrings[11]+_resourceName, e);
			}
		}				
		return is;		
	}

	public final static Uri getResourceUri(String _resourceName)
	{
		Uri uri=null;
		int resId=findResourceId(_resourceName);
		if (resId<=0)
		{
			if (URLUtil.isNetworkUrl(_resourceName)||(_resourceName.indexOf(decodedStrings[13])>0))
				uri=Uri.parse(_resourceName);
			else
			{
				File f=FileUtils.toFile(_resourceName);
				if (f.exists())
					uri=Uri.fromFile(f);
			}
		}
		else 
		{
			uri=Uri.parse(decodedStrings[12]+ 
					WDProjet.getInstance().getPackageRacine()+
					""+resId);
		}
		
		return uri;
	}
	
	public static final Typeface getTypeface(String _typeFaceName)
	{
		Typeface tf=null;
		Object fontOrPath;

		if (fontAssetPaths!=null)
		{
			String fName=StringUtils.normalizeName(_typeFaceName);
			
			fontOrPath=fontAssetPaths.get(fName);
			if (fontOrPath!=null)
			{
				if (fontOrPath instanceof Typeface)
					tf=(Typeface)fontOrPath;
				else
				{
					try
					{
						tf=Typeface.createFromAsset(WDAppManager.getAssets(), fontOrPath.toString());
						// Mise en cache de la police afin de ne pas avoir à refaire la même allocation
						fontAssetPaths.put(fName, tf);
					}
					catch (Exception e)
					{
						DebugLog.logError(decodedStrings[0], e);
						fontAssetPaths.remove(fName);
					}
				}
			}
		}
		return tf;
	}	
	
	public final static Drawable getDrawable(String _resourceName)
	{
		Drawable d = null;
		int resId = getDrawableId(_resourceName);
		if (resId > 0)
		{
			d = WDAppManager.getResources().getDrawable(resId);
		} 
		else
		{
			DebugLog.log(decodedStrings[15]+ _resourceName);
		}
		return d;
	}

	private static char[] toCharArray(String s)
	{
		char dat[] = s.toCharArray();
		if (dat.length == 1)
		{
			dat[0] ^= 0x23;
		}
		return dat;
	}

	private static String decodeChars(char[] chars)
	{
		int l = chars.length;
		for (int i = 0; l > i; i++)
		{
			int v = 0;
			switch (i % 5)
			{
			case 0:
				v = 0x6d;
				break;
			case 1:
				v = 0x21;
				break;
			case 2:
				v = 0x67;
				break;
			case 3:
				v = 0x01;
				break;
			case 4:
				v = 0x23;
				break;
			}
			chars[i] = (char) (v ^ chars[i]);
		}
		return new String(chars).intern();
	}	

	private static final boolean isPlainFileName(String _strName)
	{
		return (_strName.indexOf('/')<0) && (_strName.indexOf('\\')<0);
	}

}
