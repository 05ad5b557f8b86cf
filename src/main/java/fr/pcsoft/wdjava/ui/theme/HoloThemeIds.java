/*
 * Copies the platform's four Holo theme resource ids (dark and light, each as a full theme or a
 * dialog) so ThemeHelper can choose among them.
 */
package fr.pcsoft.wdjava.ui.theme;

/**
 * Les ids des theme holo
 */
public class HoloThemeIds
{
  public static final int HOLO_THEME = android.R.style.Theme_Holo;
  public static final int HOLO_LIGHT_THEME = android.R.style.Theme_Holo_Light;
  public static final int HOLO_LIGHT_DIALOG_THEME = android.R.style.Theme_Holo_Light_Dialog;
  public static final int HOLO_DIALOG_THEME = android.R.style.Theme_Holo_Dialog;
}
