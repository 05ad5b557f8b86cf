/*
 * Starts the app as a runnable check that makes no assertions. Three positive answers are queued
 * for dialogs met on the way, and the site comes from a system property. The window reached is
 * printed field by field and drawn into a 480×800 PNG under target. If the activity shown is not a
 * WDActivite, the program is taken to have ended and nothing is drawn.
 */
package uk.co.obdetra.logmandroid.wdgen;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import fr.pcsoft.wdjava.ui.activite.WDActivite;
import fr.pcsoft.wdjava.ui.champs.WDChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: mvn -q test -Dtest=StartApp -Dsite=localhost. Prints the window shown and saves its
 * screenshot as target/StartApp.png. A dialog on the way is printed and answered with its first button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		AppDriver app = new AppDriver();
		// Each repondre call answers one dialog, so at most three dialogs on the way are answered.
		for (int i = 0; i < 3; i++)
		{
			app.repondre(AlertDialog.BUTTON_POSITIVE);
		}
		// Without -Dsite, the local site is used.
		Activity shown = app.start(System.getProperty("site", "localhost"));
		for (String dialogue : app.dialogues)
		{
			System.out.println("Dialog: " + dialogue);
		}
		if (!(shown instanceof WDActivite))
		{
			System.out.println("No window is shown: the program has ended.");
			return;
		}
		WDFenetre fenetre = ((WDActivite) shown).getFenetreAffichee();
		System.out.println("Window " + fenetre.getNom() + ": \"" + shown.getTitle() + "\"");
		for (WDChamp champ : fenetre.getChamps())
		{
			// Each line gives the field's superclass name, its name, label, value, position and
			// size.
			System.out.println("  " + champ.getClass().getSuperclass().getSimpleName() + " " + champ.getNom() + " \"" + champ.getLibelle() + "\" = \""
				+ champ.getString() + "\" at " + champ.getX() + "," + champ.getY() + " size " + champ.getLargeur() + "x" + champ.getHauteur());
		}
		View vue = shown.getWindow().getDecorView();
		// Measuring with EXACTLY specs and laying out at the same size gives the decor view its
		// size before draw; a view with no size would draw nothing.
		vue.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		vue.layout(0, 0, 480, 800);
		Bitmap image = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		try (FileOutputStream sortie = new FileOutputStream("target/StartApp.png"))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}
		System.out.println("Screenshot: target/StartApp.png");
	}
}
