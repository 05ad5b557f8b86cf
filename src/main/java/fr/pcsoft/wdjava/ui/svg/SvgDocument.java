/*
 * Loads SVG data from a packaged resource, a file path, a stream or a byte array. The data is
 * parsed into a tree whose top is a single SvgViewport, and CanvasRenderer turns that tree into
 * either a Bitmap or a Picture wrapped in SvgPicture. Each load method opens a document, converts
 * it and then clears it in a finally block, so the parsed tree is released even when rendering
 * throws; these methods never hand the document out. While the tree is being built, the parser
 * attaches nodes through addChild. Reference lookups walk the tree depth first from the root, and
 * bounds come from the root's view box or from its width and height.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceRegistry;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SvgDocument
  implements ShapeContainer
{
  /**
   * Top of the parsed tree. It is set by addChild when the parent is the document itself and goes
   * back to null after clear.
   */
  private SvgViewport root;
  private String name;
  private String title;
  private String href;
  public static final int FLAG_DEFAULT = 1;
  /**
   * Messages for logs and exceptions, each indexed by the call that uses it: 0 setParent, 1 file
   * open, 2 resource open, 3 parse failure, 4 second root, 5 non-container parent, 6 non-viewport
   * root.
   */
  private static final String[] MESSAGES =
    { decode( toChars( "" ) ), decode( toChars( "" ) ),
        decode( toChars( "" ) ), decode( toChars( "" ) ),
          decode( toChars( "" ) ),
      decode( toChars( "" ) ), decode( toChars( "" ) ) };

  SvgDocument()
  {
    this.root = null;
    this.name = null;
    this.title = null;
    this.href = null;
  }

  /**
   * Returns null when the resource cannot be opened or parsed. The width and height are passed to
   * the renderer unchanged.
   */
  public static final Bitmap loadBitmapFromResource( int resourceId, int width, int height )
  {
    Bitmap bitmap = null;
    SvgDocument svgdocument = openResource( resourceId );
    if (svgdocument != null)
    {
      try
      {
        bitmap = toBitmap( svgdocument, width, height );
      }
      finally
      {
        svgdocument.clear();
      }
    }

    return bitmap;
  }

  /**
   * A null document gives null without calling the renderer.
   */
  private static final Bitmap toBitmap( SvgDocument svgdocument, int width, int height )
  {
    Bitmap bitmap = null;
    if (svgdocument != null)
    {
      bitmap = CanvasRenderer.renderBitmap( svgdocument, width, height );
    }
    return bitmap;
  }

  public static final Bitmap loadBitmapFromStream( InputStream inputstream, int width, int height )
  {
    Bitmap bitmap = null;
    SvgDocument svgdocument = parseStream( inputstream, 0 );
    if (svgdocument != null)
    {
      try
      {
        bitmap = toBitmap( svgdocument, width, height );
      }
      finally
      {
        svgdocument.clear();
      }
    }
    return bitmap;
  }

  /**
   * A path that ResourceRegistry maps to an id above zero is loaded as a resource. Any other path
   * is read as a file, so a missing file gives null after openFile has logged it.
   */
  public static final Bitmap loadBitmapFromPath( String path, int width, int height )
  {
    int resourceId = ResourceRegistry.findResourceId( path );
    Bitmap bitmap = null;
    if (resourceId > 0)
    {
      bitmap = loadBitmapFromResource( resourceId, width, height );
    }
    else
    {
      SvgDocument svgdocument = openFile( FileUtils.toFile( path ) );
      if (svgdocument != null)
      {
        try
        {
          bitmap = toBitmap( svgdocument, width, height );
        }
        finally
        {
          svgdocument.clear();
        }
      }
    }
    return bitmap;
  }

  public static final Bitmap loadBitmapFromBytes( byte[] data, int width, int height )
  {
    Bitmap bitmap = null;
    // A null array makes the ByteArrayInputStream constructor throw NullPointerException before
    // any parsing happens.
    SvgDocument svgdocument = parseStream( new ByteArrayInputStream( data ), 0 );
    if (svgdocument != null)
    {
      try
      {
        bitmap = toBitmap( svgdocument, width, height );
      }
      finally
      {
        svgdocument.clear();
      }
    }
    return bitmap;
  }

  /**
   * Follows the same pattern as loadBitmapFromResource, but records the drawing into a Picture, so
   * it takes no target size.
   */
  public static final SvgPicture loadPicture( int resourceId )
  {
    SvgPicture svgpicture = null;
    SvgDocument svgdocument = openResource( resourceId );
    if (svgdocument != null)
    {
      try
      {
        svgpicture = toPicture( svgdocument );
      }
      finally
      {
        svgdocument.clear();
      }
    }
    return svgpicture;
  }

  /**
   * Returns null when the document is null or when the renderer produces no picture. Otherwise the
   * picture is wrapped in SvgPicture.
   */
  private static final SvgPicture toPicture( SvgDocument svgdocument )
  {
    SvgPicture svgpicture = null;
    if (svgdocument != null)
    {
      Picture picture = CanvasRenderer.renderPicture( svgdocument );
      if (picture != null)
      {
        svgpicture = new SvgPicture( picture );
      }
    }
    return svgpicture;
  }

  public static final SvgPicture loadPictureFromStream( InputStream inputstream )
  {
    SvgPicture svgpicture = null;
    SvgDocument svgdocument = parseStream( inputstream, 0 );
    if (svgdocument != null)
    {
      try
      {
        svgpicture = toPicture( svgdocument );
      }
      finally
      {
        svgdocument.clear();
      }
    }

    return svgpicture;
  }

  public static final SvgPicture loadPictureFromBytes( byte[] data )
  {
    SvgPicture svgpicture = null;
    SvgDocument svgdocument = parseStream( new ByteArrayInputStream( data ), 0 );
    if (svgdocument != null)
    {
      try
      {
        svgpicture = toPicture( svgdocument );
      }
      finally
      {
        svgdocument.clear();
      }
    }
    return svgpicture;
  }

  /**
   * Uses the same resource-then-file choice as loadBitmapFromPath, producing a picture instead of
   * a bitmap.
   */
  public static final SvgPicture loadPictureFromPath( String path )
  {
    SvgPicture svgpicture = null;
    int resourceId = ResourceRegistry.findResourceId( path );
    if (resourceId > 0)
    {
      svgpicture = loadPicture( resourceId );
    }
    else
    {
      SvgDocument svgdocument = openFile( FileUtils.toFile( path ) );
      if (svgdocument != null)
      {
        try
        {
          svgpicture = toPicture( svgdocument );
        }
        finally
        {
          svgdocument.clear();
        }
      }
    }
    return svgpicture;
  }

  /**
   * Depth-first search for the first node whose id equals id, in document order. It starts at
   * svgcontainer, or at the root when that is null, and checks the start container itself before
   * its children. Children that are not StyleSource are skipped, and children that are also
   * containers are searched recursively. Preconditions: id is non-null, the start container is a
   * StyleSource, and a root exists when the search starts from null. Returns null when nothing
   * matches.
   */
  private StyleSource findNode( SvgContainer svgcontainer, String id )
  {
    StyleSource node;

    if (svgcontainer == null)
    {
      svgcontainer = root;
    }

    node = (StyleSource) svgcontainer;
    if (id.equals( node.getId() )) {
      return node;
    }
    for ( ShapeContainer svgnode : svgcontainer.getChildren() ) {
      if (svgnode instanceof StyleSource) {
        node = (StyleSource) svgnode;
        if (id.equals( node.getId() )) {
          return node;
        }
        if (node instanceof SvgContainer) {
          node = findNode( (SvgContainer) node, id );
          if (node != null) {
            return node;
          }
        }
      }
    }

    return null;
  }

  /**
   * A reference is looked up only if it is at least two characters long and passes the prefix
   * check. Its first character is dropped and the rest is searched from the root. Any other input
   * gives null.
   */
  final ShapeContainer findElement( String ref )
  {
    ShapeContainer node = null;
    if ( ( ref != null )
        && ( ref.length() > 1 )
        && ( ref.startsWith( "" ) ) ) {
      node = findNode( null, ref.substring( 1 ) );
    }
    return node;
  }

  public final void setName( String s )
  {
    name = s;
  }

  /**
   * A missing name is returned as an empty string so callers need no null check. getHref, by
   * contrast, can return null.
   */
  public final String getName()
  {
    return name != null ? name : "";
  }

  public final void setTitle( String s )
  {
    title = s;
  }

  public final String getTitle()
  {
    return title != null ? title : "";
  }

  public final SvgViewport getRoot()
  {
    return root;
  }

  public final void setHref( String s )
  {
    href = s;
  }

  public final String getHref()
  {
    return href;
  }

  @Override
  public SvgDocument getDocument()
  {
    return this;
  }

  @Override
  public ShapeContainer getParent()
  {
    return null;
  }

  /**
   * The document is always the top of the tree, so any attempt to give it a parent throws.
   */
  @Override
  public void setParent( SvgContainer parent )
    throws DrawException
  {
    throw new DrawException( MESSAGES[0] );
  }

  /**
   * Prefers the root's view box. Without one it sizes the box from the root's width and height via
   * computeBounds, and falls back to a 512 by 512 box when that also gives nothing. A document
   * with no root gives a zero-size rect. Because computeBounds is reached here only when there is
   * no view box, percent lengths on this path are converted by toPixels.
   */
  public final RectF getBounds( float fontSizePt )
  {
    RectF rect = null;

    if ( root != null ) {
      rect = root.getViewBox();
      if (rect == null) {
        rect = computeBounds( fontSizePt );
        if (rect == null)
        {
          rect = new RectF( 0.0F, 0.0F, 512F, 512F );
        }
      }
    } else {
      rect = new RectF( 0.0F, 0.0F, 0.0F, 0.0F );
    }
    return rect;
  }

  /**
   * Builds a rect at the origin sized from the root's width and height. A percent length scales
   * the matching view box side; any other length converts through toPixels at fontSizePt. Example:
   * width 50% with a 200 by 100 view box gives width 100, and with no height the height is 100 *
   * 100 / 200 = 50. A zero view box width makes that float division give infinity or NaN. Without
   * a width, the view box is returned unchanged, or null if there is none.
   */
  public final RectF computeBounds( float fontSizePt )
  {
    RectF viewBox = null;
    if ( root != null ) {
      Disposable widthLength = root.width;
      Disposable heightLength = root.height;
      viewBox = root.getViewBox();
      if (widthLength != null)
      {
        float width;
        if (widthLength.getUnit() == SvgUnit.percent
          && viewBox != null)
        {
          width = viewBox.width() * widthLength.getValue() / 100.0F;
        }
        else
        {
          width = widthLength.toPixels( fontSizePt );
        }
        float height;
        if (heightLength != null)
        {
          if (heightLength.getUnit() == SvgUnit.percent
            && viewBox != null)
          {
            height = viewBox.height() * heightLength.getValue() / 100.0F;
          }
          else
          {
            height = heightLength.toPixels( fontSizePt );
          }
        }
        else
        {
          // keep the view box aspect ratio when only the width is given
          if (viewBox != null)
          {
            height = viewBox.height() * width / viewBox.width();
          }
          else
          {
            height = width;
          }

        }
        viewBox = new RectF( 0.0F, 0.0F, width, height );
      }
    }
    return viewBox;
  }

  /**
   * When the parent is the document, the child must be a viewport and becomes the root; a second
   * root fails the debug assertion. Any other parent must be a container: the child is appended to
   * its list first and only then given the container as its parent.
   */
  final void addChild( ShapeContainer parent, StyleSource child )
    throws DrawException
  {
    if ( parent == this ) {
      if (child instanceof SvgViewport) {
        DebugLog.assertTrue( root == null, MESSAGES[4] );
        root = (SvgViewport) child;
      } else {
        throw new DrawException( MESSAGES[6] );
      }
    } else {
      if (!( parent instanceof SvgContainer )) {
        throw new DrawException( MESSAGES[5] );
      }
      SvgContainer container = (SvgContainer) parent;
      container.addChild( child );
      child.setParent( container );
    }
  }

  /**
   * Releases the whole tree through the root and resets every field. Calling it again does nothing
   * more, because root is already null.
   */
  @Override
  public void clear()
  {
    if (root != null) {
      root.clear();
      root = null;
    }
    name = null;
    title = null;
    href = null;
  }

  // XOR-decodes a masked string
  private static char[] toChars( String s )
  {
    char ac[] = s.toCharArray();
    if (ac.length == 1) {
      ac[0] ^= 0x7c;
    }
    return ac;
  }

  /**
   * XORs each character with a key that repeats every five positions, then interns the result so
   * equal messages share one instance.
   */
  private static String decode( char ac[] )
  {
    int i = ac.length;
    for (int j = 0; i > j; j++) {
      ac[j] ^= ( (j % 5 == 0) ? '1' : (j % 5 == 1) ? '\001' : (j % 5 == 2) ? '\031' : (j % 5 == 3) ? '_' : '|' );
    }

    return new String( ac ).intern();
  }

  /**
   * When the file cannot be opened, the error is logged and null is returned. Parse errors are
   * handled inside parseStream.
   */
  public static final SvgDocument openFile( File file )
  {
    SvgDocument svgdocument = null;
    try {
      svgdocument = parseStream( new BufferedInputStream(
          new FileInputStream( file ) ), 0 );
    } catch (FileNotFoundException e) {
      DebugLog.logError( MESSAGES[1], e );
    }
    return svgdocument;
  }

  /**
   * Uses a fresh SvgParser on each call. A DrawException is logged and becomes a null result, and
   * the parser is reset in every case, including before an unchecked exception propagates.
   */
  public static final SvgDocument parseStream( InputStream inputstream, int parseFlags )
  {
    SvgDocument svgdocument = null;
    SvgParser svgparser = new SvgParser();
    try {
      svgdocument = svgparser.parse( inputstream, parseFlags );
    } catch (DrawException e) {
      DebugLog.logError( MESSAGES[3], e );
    } finally {
      svgparser.reset();
    }
    return svgdocument;
  }

  /**
   * Reads the raw resource through the application's Resources. An unknown id is logged and gives
   * null.
   */
  public static final SvgDocument openResource( int resourceId )
  {
    SvgDocument svgdocument = null;
    try {
      InputStream inputstream = WDAppManager.getResources().openRawResource(
          resourceId );
      svgdocument = parseStream( inputstream, 0 );
    } catch (Resources.NotFoundException notFound) {
      DebugLog.logError( MESSAGES[2], notFound );
    }
    return svgdocument;
  }
}
