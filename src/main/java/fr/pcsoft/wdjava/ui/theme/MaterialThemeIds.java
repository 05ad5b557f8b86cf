/*
 * Gives ThemeHelper the Material theme ids. Four are fixed platform styles. The two base ids start
 * as the platform Material and Material Light themes and are replaced at class load by same-named
 * style resources from the application package when those exist. The static block needs
 * WDAppManager's resources and context to be ready on first use of the class. isMaterialThemeId
 * compares against the current values of the replaceable fields.
 */
package fr.pcsoft.wdjava.ui.theme;

import android.content.res.Resources;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Les ids des theme material
 */
public class MaterialThemeIds
{
  public static final int MATERIAL_LIGHT_NO_ACTION_BAR= android.R.style.Theme_Material_Light_NoActionBar;
  public static final int MATERIAL_DIALOG= android.R.style.Theme_Material_Dialog;
  public static final int MATERIAL_LIGHT_DIALOG= android.R.style.Theme_Material_Light_Dialog;
  public static final int MATERIAL_NO_ACTION_BAR= android.R.style.Theme_Material_NoActionBar;
  /**
   * Not final, because the static block may replace it with an application resource id.
   */
  public static int materialLightThemeId= android.R.style.Theme_Material_Light;
  public static int materialThemeId= android.R.style.Theme_Material;
  /**
   * getIdentifier returns 0 when no resource matches, so the id > 0 checks keep the platform
   * default in that case.
   */
  static
  {
    Resources res= WDAppManager.getResources();
    String packageName= WDAppManager.getContext().getPackageName();
    int id=res.getIdentifier(decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),packageName);
    if (id>0)
    {
      materialLightThemeId=id;
    }
    id=res.getIdentifier(decodeString(toDecodeChars("")), decodeString(toDecodeChars("")),packageName);
    if (id>0)
    {
      materialThemeId=id;
    }
  }

  /**
   * XORs each char in place with one of five fixed values chosen by index mod 5, then interns the
   * result.
   */
  private static String decodeString( char[] p_name )
  {
    char code = 0x00;
    for (int i=0, len= p_name.length; len>i; i++)
    {
      code = p_name[i];
      switch (i%5)
      {
        case 0:
          p_name[i]=(char)(code ^ 0x7e);
          break;
        case 1:
          p_name[i]=(char)(code ^ 0x65);
          break;
        case 2:
          p_name[i]=(char)(code ^ 0x09);
          break;
        case 3:
          p_name[i]=(char)(code ^ 0x32);
          break;
        default:
          p_name[i]=(char)(code ^ 0x14);
      }
    }
    return new String(p_name).intern();
  }

  /**
   * A single char is XORed with 0x14 here and again with 0x7e at index 0 in decodeString.
   */
  private static char[] toDecodeChars( String s )
  {
    final char[] characters = s.toCharArray();
    if (characters.length == 1)
    {
      characters[0] ^= 0x14;
    }
    return characters;
  }

}
