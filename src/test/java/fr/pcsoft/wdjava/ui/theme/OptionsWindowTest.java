/*
 * Drives the app from its start to the options window, then checks how that window is themed and
 * drawn. Text is typed into main's first field and its fourth field is clicked to open options.
 * The pressed frame of the first button is replaced before AppDriver.suivre() builds the activity.
 * The decor view is measured, laid out and drawn at 480×800 into a bitmap, which is saved as a
 * PNG. Each button is then sampled at its left edge and 10 px inside it.
 */
package fr.pcsoft.wdjava.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import fr.pcsoft.wdjava.ui.cadre.WDCadreFactory;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import uk.co.obdetra.logmandroid.wdgen.AppDriver;
import uk.co.obdetra.logmandroid.wdgen.GWDFmain;
import uk.co.obdetra.logmandroid.wdgen.GWDFoptions;
import uk.co.obdetra.logmandroid.wdgen.GWDPLogmAndroid;

/** The options window as the program opens it: its theme, and its buttons drawn with their frames per state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsWindowTest
{
	@Test
	public void optionsOpensAsMaterialLightDialogWithItsButtonFrames() throws Exception
	{
		AppDriver app = new AppDriver();
		app.start("localhost");
		GWDFmain main = GWDPLogmAndroid.ms_Project.mWD_main;
		((WDChampSaisie) main.getChamps().get(0)).getSaisie().setText("ROBIN");
		main.getChamps().get(3).getVue().performClick();
		GWDFoptions options = GWDPLogmAndroid.ms_Project.mWD_options;
		// the pressed frame of the first button gets a border of its own, to tell the states apart
		WDBouton presse = (WDBouton) options.getChamps().get(0);
		// The values 0xcc0000 and 0xdddddd passed here reappear as the edge and inner pixel
		// colours expected for this button at the end of the test.
		presse.setCadreEnfonce(WDCadreFactory.creerCadre_GEN(2, 0xdddddd, 0xcc0000, 0xe6e6e6, 4, 4, 1, 1));
		Activity shown = app.suivre();

		assertTrue(shown instanceof GWDFoptions.WDActiviteFenetre);
		assertEquals(android.R.style.Theme_Material_Light_Dialog, shown.getThemeResId());
		assertTrue(shown.getWindow().isFloating());

		View decor = shown.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		// The view is marked pressed after layout and before drawing, so this button is drawn with
		// its pressed frame while the second button keeps its normal one.
		presse.getVue().setPressed(true);
		Bitmap image = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(image));
		try (FileOutputStream sortie = new FileOutputStream("target/OptionsWindowTest.png"))
		{
			image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
		}

		View autre = ((WDBouton) options.getChamps().get(1)).getVue();
		int[] a = new int[2], p = new int[2];
		autre.getLocationInWindow(a);
		presse.getVue().getLocationInWindow(p);
		// Both buttons are sampled at half their height. At the left edge the two frames give
		// different colours, and 10 px in both show the same inner colour.
		int milieu = autre.getHeight() / 2;
		assertEquals(0xFF5D5D5D, image.getPixel(a[0], a[1] + milieu));
		assertEquals(0xFFDDDDDD, image.getPixel(a[0] + 10, a[1] + milieu));
		assertEquals(0xFFCC0000, image.getPixel(p[0], p[1] + milieu));
		assertEquals(0xFFDDDDDD, image.getPixel(p[0] + 10, p[1] + milieu));
	}
}
