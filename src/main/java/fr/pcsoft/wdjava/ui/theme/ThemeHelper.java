/*
 * Chooses and applies an Android theme to an activity from the window's template settings, and
 * checks whether a template name is allowed. applyTheme runs only from Honeycomb onward and skips
 * windows whose template name is empty or matches the unthemed name. It picks a light or dark
 * theme, then a full-screen or dialog variant. Material ids come from MaterialThemeIds and Holo
 * ids from HoloThemeIds, and a named resource in the application package is used for full-screen
 * windows without the extended action bar. The chosen id is both set on the activity and stored on
 * the window.
 */
package fr.pcsoft.wdjava.ui.theme;

import android.app.Activity;
import android.content.res.Resources;

import fr.pcsoft.wdjava.core.version.ApiLevel;
import fr.pcsoft.wdjava.core.util.DeviceInfo;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.FenetreGabarit;

/**
 * Utilitaires permettant de gérer les themes lié a certains gabarits
 */
public class ThemeHelper
{
  /**
   * All name constants are computed once at class load.
   */
  public static final String namePrefix = decodeString( toDecodeChars(""));

  public static final String secondSpecialGabaritName    = decodeString( toDecodeChars(""));
  public static final String unthemedGabaritName   = decodeString( toDecodeChars(""));

  public static final String firstSpecialGabaritName     = decodeString( toDecodeChars(""));

  /**
   * Index 1 is passed as the resource type to getIdentifier; indices 0 and 2 are the dark and
   * light resource names for full-screen windows without the extended action bar.
   */
  private static final String[] resourceNames =
  {
    decodeString( toDecodeChars("")),
    decodeString( toDecodeChars("")),
    decodeString( toDecodeChars("")),
  };

  /**
   * Trace: for a light, maximized window without the extended action bar and without Material, the
   * app resource named by resourceNames[2] is looked up. If it is missing (id 0), the code falls
   * back to HOLO_LIGHT_THEME. A window that is not maximized always gets a dialog theme.
   */
  public static final void applyTheme( Activity activity, WDFenetre wdFenetre)
  {
    if (DeviceInfo.isVersionAtLeast( ApiLevel.HONEYCOMB)) {

      String nomGabarit=wdFenetre.getNomGabarit();
      // The unthemed name is compared ignoring case; an empty name leaves the activity's theme
      // untouched.
      if (StringUtils.isEmpty(nomGabarit)==false && nomGabarit.equalsIgnoreCase( ThemeHelper.unthemedGabaritName)==false)
      {
        // Material is used only when both the device (Lollipop or later) and the project setting
        // allow it.
        boolean materialTheme = DeviceInfo.isVersionAtLeast( ApiLevel.LOLLIPOP)&&WDProjet.getInstance().isActiveThemeMaterialDesign();
        int themeId=0;
        if(wdFenetre.isThemeDark()==false)
        {
          if(wdFenetre.isMaximisee()==true)
          {
            if (wdFenetre.isAvecActionBarExt()==false)
            {
              if(materialTheme==true)
              {
                themeId=MaterialThemeIds.MATERIAL_LIGHT_NO_ACTION_BAR;
              }
              else
              {
                final Resources res=activity.getResources();
                themeId=res.getIdentifier(resourceNames[2], resourceNames[1], activity.getPackageName());
              }
            }
            // Still 0 either when the window has the extended action bar (no lookup is made) or
            // when the app resource was not found, so the standard light theme is used.
            if(themeId==0)
            {
              if(materialTheme==true)
              {
                themeId=MaterialThemeIds.materialLightThemeId;
              }
              else
              {
                themeId=HoloThemeIds.HOLO_LIGHT_THEME;
              }
            }
          }
          else
          {
            if(materialTheme==true)
            {
              themeId=MaterialThemeIds.MATERIAL_LIGHT_DIALOG;
            }
            else
            {
              themeId=HoloThemeIds.HOLO_LIGHT_DIALOG_THEME;
            }
          }
        }
        else
        {
          if(wdFenetre.isMaximisee()==true)
          {
            if(wdFenetre.isAvecActionBarExt()==false)
            {
              if(materialTheme==true)
              {
                themeId=MaterialThemeIds.MATERIAL_NO_ACTION_BAR;
              }
              else
              {
                final Resources res=activity.getResources();
                themeId=res.getIdentifier(resourceNames[0], resourceNames[1], activity.getPackageName());
              }
            }
            // Same fallback for dark windows: the extended action bar or a missing resource leads
            // to the standard dark theme.
            if(themeId==0)
            {
              if(materialTheme==true)
              {
                themeId=MaterialThemeIds.materialThemeId;
              }
              else
              {
                themeId=HoloThemeIds.HOLO_THEME;
              }
            }
          }
          else
          {
            if(materialTheme==true)
            {
              themeId=MaterialThemeIds.MATERIAL_DIALOG;
            }
            else
            {
              themeId=HoloThemeIds.HOLO_DIALOG_THEME;
            }
          }
        }
        // Every branch sets an id, but a non-positive one is neither applied nor recorded.
        if(themeId>0)
        {
          activity.setTheme( themeId);
          wdFenetre.setIdThemeActivity(themeId);
        }
      }
    }
  }
  /**
   * True only on Lollipop or later when id equals one of the six Material ids, including the
   * current values of the two ids that may have been replaced at load.
   */
  public static final boolean isMaterialThemeId(int id)
  {
    return DeviceInfo.isVersionAtLeast( ApiLevel.LOLLIPOP) && (id==MaterialThemeIds.materialLightThemeId||id==MaterialThemeIds.MATERIAL_LIGHT_DIALOG||id==MaterialThemeIds.MATERIAL_LIGHT_NO_ACTION_BAR||id==MaterialThemeIds.materialThemeId||id==MaterialThemeIds.MATERIAL_DIALOG||id==MaterialThemeIds.MATERIAL_NO_ACTION_BAR);
  }

  /**
   * The template name must be non-null; both comparisons ignore case.
   */
  private static final boolean isSpecialGabarit( FenetreGabarit fenetre ) {
    final String sNomGabarit = fenetre.getNomGabarit();
    return sNomGabarit.equalsIgnoreCase( firstSpecialGabaritName ) || sNomGabarit.equalsIgnoreCase( secondSpecialGabaritName );
  }

  /**
   * The prefix test on gabaritName is case-sensitive. The special-template check uses the window's
   * own template name, which is rejected when the project is not compatible with Honeycomb.
   */
  public static final boolean isCompatibleGabarit( String gabaritName, FenetreGabarit fenetre ) {
    boolean bValide = false;
    if( gabaritName.startsWith( namePrefix )) {
      bValide = true;
      // Les gabarits spéciaux exigent un projet compatible Honeycomb

      if( isSpecialGabarit( fenetre ) && !WDProjet.getInstance().isVersionCompatible( ApiLevel.HONEYCOMB.getNumero() )) {
        bValide = false;
      }
    }
    return bValide;
  }

  /**
   * Same in-place XOR by index mod 5 as the other helpers, with this class's five values; the
   * result is interned.
   */
  private static String decodeString( char[] p_sName )
  {
    char cCode = 0x00;
    int nLen = p_sName.length;
    for( int i=0; nLen>i; i++) {
      cCode = p_sName[i];
      switch (i%5) {
         case 0:  p_sName[i]=(char)(cCode ^ 0x62);break;
         case 1:  p_sName[i]=(char)(cCode ^ 0x37);break;
         case 2:  p_sName[i]=(char)(cCode ^ 0x55);break;
         case 3:  p_sName[i]=(char)(cCode ^ 0x1f);break;
         default: p_sName[i]=(char)(cCode ^ 0x5c);break;
      }
    }
    return new String(p_sName).intern();
  }

  /**
   * A one-char input gets 0x5c here and then 0x62 at index 0 in decodeString.
   */
  private static char[] toDecodeChars( String s )
  {
    final char[] characters = s.toCharArray();
    if (characters.length == 1)
    {
          characters[0] ^= 0x5c;
    }
    return characters;
  }
}
