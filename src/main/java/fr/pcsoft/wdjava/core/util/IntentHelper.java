/*
 * Builds Android intents and starts them from the current activity. openUri treats a URI with the
 * default scheme, or with no scheme, as a local file. It types that file by MIME type, or asks the
 * user through a dialog when no type is known. Any other URI is sent with an action picked from
 * its scheme. shareContent turns its arguments into a text share, a single-file share or a
 * multi-file share. It then opens a chooser only when some activity can handle the result.
 * startPackageIntent opens a view for a package name.
 */
package fr.pcsoft.wdjava.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.exception.CoreException;
import fr.pcsoft.wdjava.core.ressources.ResourceRegistry;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.ui.activite.CurrentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntentHelper {
	private static final String DEFAULT_SCHEME;
	/**
	 * The constant strings used for intent actions, extras, MIME types and message keys are
	 * decoded once at class load.
	 */
	private static final String[] STRINGS=new String[26];
	static {
		DEFAULT_SCHEME=decodeString(stringToChars(""));
		int I=0;
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
		STRINGS[I++]=decodeString(stringToChars(""));
	}
    
    private static final int TYPE_NONE = 0;

    private static final int TYPE_FILE = 1;

    private static final int TYPE_TEXT = 2;

    private static final int TYPE_MIXED = 3;
    
    /**
     * This is compared with the count of shared files, not with a transmission type.
     */
    private static final int TYPE_SINGLE_FILE = 1;

    private static final int TYPE_MULTI_TEXT = 2;

	public final static void openUri(String _sUri) throws CoreException {
	    Intent action = new Intent();
	    action.setAction(STRINGS[2]);

	    // The scheme keeps its colon, so "x:y" yields "x:". Text with no colon is handled as a
	    // file path.
	    int iPos = _sUri.indexOf(':');
	    String sScheme = iPos >= 0 ? _sUri.substring(0, iPos + 1) : DEFAULT_SCHEME;

	    if (sScheme.equalsIgnoreCase(DEFAULT_SCHEME)) {
	    	// Strip the scheme plus one more character, but only when something is left after
	    	// them.
	    	if (_sUri.startsWith(DEFAULT_SCHEME) && _sUri.length()>DEFAULT_SCHEME.length()+1) {
	    		_sUri = _sUri.substring(DEFAULT_SCHEME.length()+1);
	    	}
	    	
	        File fichier = FileUtils.toFile(_sUri);

	        if( !fichier.exists() ) {
	        	throw new CoreException(ResourceMessages.formatNoArgs(STRINGS[16]));
	        }
	        
	        String sType=null;
	        if ((sType = FileUtils.getMimeType(fichier)).equals("")) {
	            // No type found for the file: let the user choose from a list, then wait for the dialog
	            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CurrentActivity.getActivity());
	            alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.setTitle(ResourceMessages.formatSecondaryNoArgs(STRINGS[19]));
				
				// The id sits in a one-element array so the dismiss listener and the wait call
				// share the same request id.
				final int[] idMessage = new int[] { ModalWaiter.nextRequestId() };
				
				// The listener gets the intent and the file, so the item the user picks can
				// complete the intent before it is started below.
				DialogInterface.OnClickListener lsClicker = new ItemClickListener(action, fichier);
				
				alertDialogBuilder.setItems(new String[] {
	                    ResourceMessages.formatSecondaryNoArgs(STRINGS[17]),
	                    ResourceMessages.formatSecondaryNoArgs(STRINGS[14]),
	                    ResourceMessages.formatSecondaryNoArgs(STRINGS[18]),
	                    ResourceMessages.formatSecondaryNoArgs(STRINGS[21]),
				},lsClicker);

	            AlertDialog alerte = alertDialogBuilder.create();
	            alerte.setOnDismissListener(new MessageDismissListener(idMessage));
	            alerte.show();
	            ModalWaiter.waitFor(0L, idMessage[0], 3, null);
	        }
	        else {
	        	action.setDataAndType(Uri.fromFile(fichier), sType);
	        }
	    } else {
	    	Uri uri = Uri.parse(_sUri);
	    	String sURI = uri.getScheme();
	    	// The action set at the start is replaced for the schemes matched here. Other schemes
	    	// keep it.
	    	if( sURI.equals(STRINGS[25]) ) {
	    		action.setAction(STRINGS[22]);
	    	}
	    	else if( sURI.equals(STRINGS[15]) || sURI.equals(STRINGS[24])) {
	    		action.setAction(STRINGS[20]);
	    	}
	    	action.setData(uri);
	    }
	    
	    try {
    		CurrentActivity.getActivity().startActivity(action);
	    }
	    catch(android.content.ActivityNotFoundException e ) {
	        throw new CoreException(ResourceMessages.formatNoArgs(STRINGS[23]));
	    }	    
	}

	public final static void shareContent(WDObjet... data) throws FileException {
        int iNbArgs = data.length;
        int i = 0;
        int iTypeTransmission=TYPE_FILE;
        // An integer first argument is read as the transmission type only when more arguments
        // follow. Otherwise every argument is content and the type defaults to a file share.
        if( data.length>1 && data[0].checkType(WDEntier.class)!=null) {
        	iTypeTransmission=data[0].getInt();
        	iNbArgs--;
        	i++;
        }
        Intent intent = new Intent();
        
        if( iTypeTransmission == TYPE_TEXT ) {
        	intent.setAction(STRINGS[4]);
        	intent.setType(STRINGS[6]);
        	String sTexte=null;
        	// Several texts are joined with a separator. One text is sent as is, and no argument
        	// gives an empty string.
        	if (iNbArgs > 1) {
	            StringBuilder sbTmpText = new StringBuilder();
	            
	            for (int j = i, IMax = data.length; j < IMax; j++) {
	                if (j > i) {
	                    sbTmpText.append(STRINGS[12]);
	                }
	                sbTmpText.append(data[j].getString());
	            }
	            sTexte = sbTmpText.toString();
            }
	        else {
	            sTexte = (iNbArgs > 0) ? data[i].getString() : "";
	        }
            intent.putExtra(STRINGS[3], sTexte);
        }
        else {
        	if( iTypeTransmission == TYPE_FILE ) {
            	// Any count other than exactly one file, including zero, takes the multi-file
            	// path.
            	if( iNbArgs != TYPE_SINGLE_FILE ) {
            		intent.setAction(STRINGS[8]);
            		ArrayList<Uri> uriList=new ArrayList<Uri>();
            		File fTmp=null;
            		String types[]=new String[iNbArgs];
            		for (int j=i,IMax=data.length;j<IMax;j++) {
            			fTmp=FileUtils.toFile(data[j].getString());
            			// Each file must exist and must not be restricted. The first one failing a
            			// check aborts the whole share with its path in the message.
            			if( !fTmp.exists() ) {
            	        	throw new FileException(ResourceMessages.formatWithArg(STRINGS[13],fTmp.getPath()));
            			}
            			else if (WDAppManager.isRestrictedFile(fTmp)) {
            				throw new FileException(ResourceMessages.formatWithArg(STRINGS[7],fTmp.getPath()));
            			}
            			else {
            				uriList.add(ResourceRegistry.getResourceUri(fTmp.getPath()));
            				// The type goes at the index of the URI just added, which matches the
            				// argument order.
            				types[uriList.size()-1]=FileUtils.getMimeType(fTmp);
            			}
            		}
            		
            		// Common type of all files: same type, same base type, or the fallback type
            		String sType=iNbArgs>0?types[0]:STRINGS[9];
            		// Trace with types image/png, image/jpeg and text/plain. The base is "image/".
            		// The second type shares that base, so sType becomes "image/". The third does
            		// not, so the fallback type is used and the loop stops.
            		int iPos=sType.indexOf('/');
            		String sBaseType=iPos>0?sType.substring(0, iPos+1):null;
            		for (int idx=1;idx<iNbArgs;idx++) {
            			if( !sType.equals(types[idx]) ) {
            				if (sBaseType!=null && types[idx].startsWith(sBaseType)) {
            					sType=sBaseType+"";
            				}
            				else {
            					sType=STRINGS[9];
            					break;
            				}
            			}
            		}
            		
            		intent.setType(sType);
                    intent.putParcelableArrayListExtra(STRINGS[11], uriList);
            	}
            	else { 
                	intent.setAction(STRINGS[4]);
               		// A single file is sent through Uri.fromFile, unlike the multi-file path,
               		// which takes its URIs from ResourceRegistry.
               		File f=FileUtils.toFile(data[i].getString());
           			if( !f.exists() ) {
           	        	throw new FileException(ResourceMessages.formatWithArg(STRINGS[13],f.getPath()));
           			}
           			else if (WDAppManager.isRestrictedFile(f)) {
           				throw new FileException(ResourceMessages.formatWithArg(STRINGS[7],f.getPath()));
           			}
           			else {
           				intent.setType(FileUtils.getMimeType(f));
           				intent.putExtra(STRINGS[11], Uri.fromFile(f));
           			}
            	}
        		
        	}
        	else {
    			// Transmission types other than text or file are reported through the error
    			// manager.
    			WDErreurManager
    				.reportError(new String[] { 
    					ResourceMessages.formatNoArgs(STRINGS[5])
    				});        		
        	}
        }

        Activity contexte=CurrentActivity.getActivity();
		PackageManager packageManager = contexte.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
		// startActivity needs for an implicit intent.
		List<ResolveInfo> lstActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		boolean isOpenable = (lstActivities != null && !lstActivities.isEmpty());
		
		if( isOpenable ) {			
		    String sTitre = WDProjet.getInstance().getTitreSuivant();
		    // A null title becomes an empty chooser title.
		    if( sTitre == null ) {
		        sTitre = "";
		    }
		    
			intent = Intent.createChooser(intent, sTitre);
			contexte.startActivity(intent);		
		}
		else { 
			throw new FileException(ResourceMessages.formatNoArgs(STRINGS[10]));
		}		
	}
	

    public final static void startPackageIntent(String _sPackageName) {
        Intent packageIntent=new Intent(STRINGS[2]);
        if( StringUtils.isEmpty(_sPackageName)) {
            // An empty or missing name targets the application's own package.
            _sPackageName=WDAppManager.getAppInfo().packageName;
        }
        packageIntent.setData(Uri.parse(STRINGS[0]+_sPackageName));
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an activity.
        packageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            WDAppManager.getContext().startActivity(packageIntent);
        }
        catch(ActivityNotFoundException e) {
            DebugLog.logError(STRINGS[1], e);
        }
    }

	// Reverses the XOR masking of an encoded string constant
	private static String decodeString(char[] _cChars) {
	   int IMax=_cChars.length;
	   for(int i=0;i<IMax;i++) {
		   char c=_cChars[i];
		   int iMask=0;
		   // The mask cycles every five characters by index, and XOR with the same mask undoes
		   // itself.
		   switch (i%5) {
		       case 0: iMask=2;break;
		       case 1: iMask=83;break;
		       case 2: iMask=120;break;
		       case 3: iMask=18;break;
		       default:iMask=96;break;
		   }
		   _cChars[i]=(char)(iMask^c);
	   }
	   return new String(_cChars).intern();
	}

	private static char[] stringToChars(String _sValue) {
	   char[] cData=_sValue.toCharArray();
	   // A one-character value is XORed once more before decodeString applies its index-based
	   // mask.
	   if( cData.length == 1 ) {
		   cData[0]^=0x60;
	   }
	   return cData;
	}
}
