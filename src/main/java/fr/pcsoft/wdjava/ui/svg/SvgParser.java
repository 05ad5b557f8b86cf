/*
 * Builds an SvgDocument tree from an SVG stream with a SAX reader, with this object acting as the
 * content handler. startDocument creates the document. startElement creates a node for each
 * supported element, reads its attributes and moves into containers; endElement moves back out,
 * and characters feeds title, desc and text content. Attribute text goes through a family of parse
 * helpers that share one cached TextScanner and report bad input as DrawException. All parse state
 * lives in instance fields, so one parser runs one parse at a time, and startDocument expects
 * reset to have cleared the previous tree.
 */
package fr.pcsoft.wdjava.ui.svg;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import fr.pcsoft.wdjava.core.NameUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.util.IoUtils;
import fr.pcsoft.wdjava.core.util.StringUtils;
import fr.pcsoft.wdjava.ui.dessin.style.LineCap;
import fr.pcsoft.wdjava.ui.dessin.style.LineJoin;

public class SvgParser extends DefaultHandler2
{
	/**
	 * Weight that parseFont hands to setFont, because the font shorthand handled here never reads
	 * a weight.
	 */
	private static final int UNSET_INT = Integer.MIN_VALUE;
	private static final String colorFunctionPrefix;
	private static final String noneKeyword;
	private static final String svgNamespace;
	private static final String rgbPrefix;
	private static final String titleElementName;
	private static final String currentColorKeyword;
	private static final String inheritKeyword;
	private static final String xlinkNamespace;
	private static final String descElementName;
	/**
	 * Message and keyword table indexed by number throughout the parser, filled with 99 entries by
	 * the static initializer.
	 */
	private static final String[] strings;

	/**
	 * Tree under construction: created by startDocument, returned by parse and cleared by reset.
	 */
	private SvgDocument document = null;
	/**
	 * Container that new nodes attach to. It moves down when a container element starts and back
	 * up through getParent when one ends, so the start and end handlers must agree on which
	 * element types are containers.
	 */
	private ShapeContainer currentNode = null;
	/**
	 * Scanner shared by the parse helpers; getScanner decides when it can be reused.
	 */
	private TextScanner scanner = null;
	/**
	 * True between the start and end tags of a title or desc element, while its characters go to
	 * textBuffer instead of text nodes.
	 */
	private boolean capturingText = false;
	/**
	 * Local name of the element being captured, used at its end tag to choose between setTitle and
	 * setName.
	 */
	private String pendingTagName = null;
	private StringBuilder textBuffer = null;
	/**
	 * Set while inside an unsupported element; skipDepth counts the elements open in that subtree,
	 * so the matching end tag clears the flag.
	 */
	private boolean skippingElement = false;
	private int skipDepth = 0;
	/**
	 * Taken from bit 0 of the parse flags. When set, endElement aborts the parse as soon as the
	 * document has a root.
	 */
	private boolean strictMode = false;

	SvgParser()
	{
		super();
	}

	/**
	 * Runs a full SAX parse of the stream and returns the tree. Only bit 0 of parseFlags is read:
	 * 1 or 3 turns strict mode on, while 0 or 2 leaves it off. An SvgParseException raised by
	 * strict mode counts as an early finish and returns the partial document; it becomes an error
	 * only if no document was created. Any other exception becomes a DrawException with the same
	 * message, and the stream is closed in every case.
	 */
	public final SvgDocument parse(InputStream inputStream,// NOPMD
			int parseFlags)// NOPMD
			throws DrawException
	{
		try
		{
			strictMode = (parseFlags & 1) > 0;
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// External entities are never resolved
			try
			{
				// A reader that does not support one of these features throws SAXException here.
				// That exception is swallowed, so parsing continues with the reader's defaults.
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException ignored)
			{
				;
			}
			xmlReader.setContentHandler(this);
			// The same object is also registered as the value of the reader property named by
			// strings[33]; DefaultHandler2 supplies the extra callbacks.
			xmlReader.setProperty(strings[33], this);
			xmlReader.parse(new InputSource(inputStream));
			// startDocument set this field, and the callbacks filled it during the parse call
			// above.
			return document;
		}
		catch (SvgParseException e)
		{
			// The abort came before startDocument ran, so there is nothing partial to return and
			// strings[32] is reported.
			if (document == null)
			{
				throw new DrawException(strings[32]);
			}
			return document;
		}
		catch (Exception e)
		{
			throw new DrawException(e.getMessage());
		}
		finally
		{
			IoUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Clears the tree, current node, cached scanner and title/desc capture so the next parse
	 * starts empty. The skip and capture flags are reset by startDocument instead.
	 */
	public void reset()
	{
		document = null;
		currentNode = null;
		scanner = null;
		pendingTagName = null;
		textBuffer = null;
	}

	// Splits an arc of the unit circle into cubic Bezier segments of at most 90 degrees
	private static float[] arcToCubics(double startAngleDeg, double sweepAngleDeg)
	{
		// Each segment spans at most 90 degrees: a 100-degree sweep gives ceil(100/90) = 2
		// segments of 50 degrees, and a 270-degree sweep gives 3 of 90. sweepRad keeps the sign of
		// the sweep, so a negative sweep walks the unit circle in the opposite direction.
		int numSegments = (int) Math.ceil(Math.abs(sweepAngleDeg) / 90.0D);
		double startRad = Math.toRadians(startAngleDeg);
		float sweepRad = (float) (Math.toRadians(sweepAngleDeg) / numSegments);
		// Length of the control arm for one segment, 4/3 times tan(theta/4) written with the
		// half-angle identity. For a 90-degree segment it is about 0.5523, so a segment starting
		// at 0 degrees gets its first control point at (1, 0.5523).
		double alpha = 1.3333333333333333D * Math.sin(sweepRad / 2.0D) / (1.0D + Math.cos(sweepRad / 2.0D));
		float[] result = new float[numSegments * 6];
		int writeIdx = 0;
		for (int i = 0; i < numSegments; i++)
		{
			double angleBeg = startRad + i * sweepRad;
			double cosBeg = Math.cos(angleBeg);
			double sinBeg = Math.sin(angleBeg);
			// Each segment writes six values: the first control point pushed along the tangent at
			// the start angle, the second control point pulled back along the tangent at the end
			// angle, and the end point on the circle. The start point is not stored, because each
			// segment starts where the previous one ended.
			result[writeIdx++] = (float) (cosBeg - alpha * sinBeg);
			result[writeIdx++] = (float) (sinBeg + alpha * cosBeg);
			double angleEnd = angleBeg + sweepRad;
			double cosEnd = Math.cos(angleEnd);
			double sinEnd = Math.sin(angleEnd);
			result[writeIdx++] = (float) (cosEnd + alpha * sinEnd);
			result[writeIdx++] = (float) (sinEnd - alpha * cosEnd);
			result[writeIdx++] = (float) cosEnd;
			result[writeIdx++] = (float) sinEnd;
		}
		return result;
	}

	private final void parseStyle(PaintAttributes painter, String styleString)// NOPMD
			throws DrawException
	{
		// Before scanning, every match of the regular expression in strings[3] is removed from the
		// whole style text.
		styleString = styleString.replaceAll(strings[3], "");
		TextScanner scanner = getScanner(styleString);
		try
		{
			while (true)
			{
				// Each pass reads a name, a colon and a value up to ';'. A missing colon or value
				// ends the loop, so everything from the first malformed declaration on is dropped.
				String propertyName = scanner.readUntil(':');
				scanner.skipWhitespace();
				if (!scanner.consume(':'))
				{
					break;
				}
				scanner.skipWhitespace();
				String value = scanner.readUntil(';');
				if (value == null)
				{
					break;
				}
				scanner.skipWhitespace();
				// A declaration is applied only when its value is followed by ';' or the end of
				// the text. Unknown property names are skipped without any error.
				if (scanner.isEnd() || scanner.consume(';'))
				{
					Property property = Property.getAttributeByName(propertyName);
					if (property != null)
					{
						applyProperty(painter, property, value);
					}
					scanner.skipWhitespace();
				}
			}
		}
		finally
		{
			// Releasing the scanner lets getScanner hand it to the next helper call instead of
			// allocating a new one.
			scanner.release();
		}
	}

	private final void parseLengthList(Property attrId, StyleSource style, String listString)// NOPMD
			throws DrawException
	{
		// Handles attributes that take several lengths on text elements, and an empty list is an
		// error. Each length goes to style.setAttribute on its own, in order, under the same
		// attribute id.
		if (StringUtils.isEmpty(listString))
		{
			throw new DrawException(strings[69]);
		}
		TextScanner scanner = getScanner(listString);
		try
		{
			scanner.skipWhitespace();
			while (!scanner.isEnd())
			{
				Disposable length = scanner.nextLength();
				if (length == null)
				{
					// One unreadable entry fails the whole list.
					throw new DrawException(strings[70]);
				}
				style.setAttribute(attrId, length);
				scanner.skipCommaWhitespace();
			}
		}
		finally
		{
			scanner.release();
		}
	}

	private final void parsePoints(StyleSource shape, String pointsString)// NOPMD
			throws DrawException
	{
		// Numbers are read in x,y pairs separated by commas or whitespace, and each coordinate is
		// passed to setAttribute under Property.points, x first and then y. An x without a y, as
		// in '1,2 3', fails with strings[88].
		TextScanner scanner = getScanner(pointsString);
		try
		{
			scanner.skipWhitespace();
			while (!scanner.isEnd())
			{
				float x = scanner.nextFloat();
				if (Float.isNaN(x))
				{
					throw new DrawException(strings[87]);
				}
				scanner.skipCommaWhitespace();
				float y = scanner.nextFloat();
				if (Float.isNaN(y))
				{
					throw new DrawException(strings[88]);
				}
				scanner.skipCommaWhitespace();
				shape.setAttribute(Property.points, x);
				shape.setAttribute(Property.points, y);
			}
		}
		finally
		{
			scanner.release();
		}
	}

	private final Path parsePathData(String pathString)// NOPMD
			throws DrawException
	{
		// An empty string gives an empty Path. Otherwise the first command must be a move, or
		// strings[48] is thrown.
		Path path = new Path();
		if (StringUtils.isEmpty(pathString))
		{
			return path;
		}
		// startX/startY hold the start of the current subpath for close commands. curX/curY hold
		// the last control point after a curve command and the end point after any other command,
		// so smooth commands can reflect it.
		float startX = 0.0F;
		float startY = 0.0F;
		float curX = 0.0F;
		float curY = 0.0F;
		TextScanner scanner = getScanner(pathString);
		try
		{
			int commandChar = scanner.nextCommand();
			if (commandChar != PathBuilder.MOVE_ABSOLUTE && commandChar != PathBuilder.MOVE_RELATIVE)
			{
				throw new DrawException(strings[48]);
			}
			// prevCurX/prevCurY are the current point, where the previous command ended; relative
			// coordinates are added to it.
			float prevCurX = 0.0F;
			float prevCurY = 0.0F;
			// One command is handled per pass. When the next token is not a command letter, the
			// same command runs again on the next numbers, so 'L 1 2 3 4' draws two lines.
			commands: do
			{
				scanner.skipWhitespace();
				float endX;
				float endY;
				switch (commandChar)
				{
				case PathBuilder.ARC_ABSOLUTE:
				case PathBuilder.ARC_RELATIVE:
					float rx = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float ry = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float xAxisRot = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					boolean largeArc = scanner.nextFlag() != 0;
					scanner.skipCommaWhitespace();
					boolean sweep = scanner.nextFlag() != 0;
					scanner.skipCommaWhitespace();
					curX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					curY = scanner.nextFloat();
					// A missing end y or a negative radius stops path building. Everything drawn
					// so far is kept, and strings[49] is logged after the loop.
					if (Float.isNaN(curY) || rx < 0.0F || ry < 0.0F)
					{
						break commands;
					}
					if (commandChar == PathBuilder.ARC_RELATIVE)
					{
						curX += prevCurX;
						curY += prevCurY;
					}
					// The arc starts at the current point, and addArcTo turns it into cubic
					// segments.
					addArcTo(prevCurX, prevCurY, rx, ry, xAxisRot, largeArc, sweep, curX, curY, path);
					endX = curX;
					endY = curY;
					break;
				case PathBuilder.CUBIC_ABSOLUTE:
				case PathBuilder.SMOOTH_CUBIC_ABSOLUTE:
				case PathBuilder.CUBIC_RELATIVE:
				case PathBuilder.SMOOTH_CUBIC_RELATIVE:
					boolean smoothBezier = commandChar == PathBuilder.SMOOTH_CUBIC_ABSOLUTE || commandChar == PathBuilder.SMOOTH_CUBIC_RELATIVE;
					float cp1X;
					float cp1Y;
					if (smoothBezier)
					{
						// A smooth cubic takes its first control point as the mirror of the
						// previous second control point through the current point: current point
						// (10,10) and previous control (8,6) give (12,14). After a non-curve
						// command curX/curY equal the current point, so the mirror is the current
						// point itself.
						cp1Y = 2.0F * prevCurY - curY;
						cp1X = 2.0F * prevCurX - curX;
					}
					else
					{
						cp1X = scanner.nextFloat();
						scanner.skipCommaWhitespace();
						cp1Y = scanner.nextFloat();
						scanner.skipCommaWhitespace();
					}
					// For cubics, curX/curY receive the second control point and endX/endY the end
					// point, so a following smooth cubic can mirror that control point.
					curX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					curY = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					endX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					endY = scanner.nextFloat();
					if (Float.isNaN(endY))
					{
						break commands;
					}
					// In relative form every coordinate read here is offset by the current point.
					// The mirrored first control point is already absolute, so it is left alone.
					if (commandChar == PathBuilder.CUBIC_RELATIVE || commandChar == PathBuilder.SMOOTH_CUBIC_RELATIVE)
					{
						endX += prevCurX;
						endY += prevCurY;
						if (!smoothBezier)
						{
							cp1X += prevCurX;
							cp1Y += prevCurY;
						}
						curX += prevCurX;
						curY += prevCurY;
					}
					path.cubicTo(cp1X, cp1Y, curX, curY, endX, endY);
					break;
				case PathBuilder.HORIZONTAL_ABSOLUTE:
				case PathBuilder.HORIZONTAL_RELATIVE:
					curX = scanner.nextFloat();
					if (Float.isNaN(curX))
					{
						break commands;
					}
					if (commandChar == PathBuilder.HORIZONTAL_RELATIVE)
					{
						curX += prevCurX;
					}
					// A horizontal line keeps the current y. curY is set as well, so a following
					// smooth command mirrors the right point.
					curY = prevCurY;
					path.lineTo(curX, prevCurY);
					endX = curX;
					endY = prevCurY;
					break;
				case PathBuilder.LINE_ABSOLUTE:
				case PathBuilder.LINE_RELATIVE:
					curX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					curY = scanner.nextFloat();
					if (Float.isNaN(curY))
					{
						break commands;
					}
					if (commandChar == PathBuilder.LINE_RELATIVE)
					{
						curX += prevCurX;
						curY += prevCurY;
					}
					path.lineTo(curX, curY);
					endX = curX;
					endY = curY;
					break;
				case PathBuilder.MOVE_ABSOLUTE:
				case PathBuilder.MOVE_RELATIVE:
					curX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					curY = scanner.nextFloat();
					if (Float.isNaN(curY))
					{
						break commands;
					}
					// A relative move on an empty path is taken as absolute, since there is no
					// current point yet to offset from.
					if (commandChar == PathBuilder.MOVE_RELATIVE && !path.isEmpty())
					{
						curX += prevCurX;
						curY += prevCurY;
					}
					path.moveTo(curX, curY);
					// Coordinates following a move are implicit line commands
					commandChar = commandChar == PathBuilder.MOVE_RELATIVE ? PathBuilder.LINE_RELATIVE : PathBuilder.LINE_ABSOLUTE;
					// Start of a new subpath, to which a later close command returns.
					startX = curX;
					startY = curY;
					endX = curX;
					endY = curY;
					break;
				case PathBuilder.QUAD_ABSOLUTE:
				case PathBuilder.SMOOTH_QUAD_ABSOLUTE:
				case PathBuilder.QUAD_RELATIVE:
				case PathBuilder.SMOOTH_QUAD_RELATIVE:
					boolean smoothQuad = commandChar == PathBuilder.SMOOTH_QUAD_ABSOLUTE || commandChar == PathBuilder.SMOOTH_QUAD_RELATIVE;
					if (smoothQuad)
					{
						// A smooth quad mirrors the previous control point through the current
						// point, as in the smooth cubic case. The mirrored point is absolute, so
						// the relative branch below leaves it alone.
						curX = 2.0F * prevCurX - curX;
						curY = 2.0F * prevCurY - curY;
					}
					else
					{
						curX = scanner.nextFloat();
						scanner.skipCommaWhitespace();
						curY = scanner.nextFloat();
						scanner.skipCommaWhitespace();
					}
					endX = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					endY = scanner.nextFloat();
					if (Float.isNaN(endY))
					{
						break commands;
					}
					if (commandChar == PathBuilder.QUAD_RELATIVE || commandChar == PathBuilder.SMOOTH_QUAD_RELATIVE)
					{
						endX += prevCurX;
						endY += prevCurY;
						if (!smoothQuad)
						{
							curX += prevCurX;
							curY += prevCurY;
						}
					}
					// curX/curY stay as this quad's control point for a following smooth quad.
					path.quadTo(curX, curY, endX, endY);
					break;
				case PathBuilder.VERTICAL_ABSOLUTE:
				case PathBuilder.VERTICAL_RELATIVE:
					curY = scanner.nextFloat();
					if (Float.isNaN(curY))
					{
						break commands;
					}
					if (commandChar == PathBuilder.VERTICAL_RELATIVE)
					{
						curY += prevCurY;
					}
					curX = prevCurX;
					path.lineTo(prevCurX, curY);
					endX = prevCurX;
					endY = curY;
					break;
				case PathBuilder.CLOSE_ABSOLUTE:
				case PathBuilder.CLOSE_RELATIVE:
					// Close returns the current point to the subpath start, so relative
					// coordinates after it count from there.
					path.close();
					curX = startX;
					curY = startY;
					endX = startX;
					endY = startY;
					break;
				// An unknown command letter stops building; strings[47] is logged and the path
				// drawn so far is returned.
				default:
					DebugLog.log(strings[47]);
					return path;
				}
				scanner.skipWhitespace();
				// Running out of input after a complete command is the normal way out.
				if (scanner.isEnd())
				{
					return path;
				}
				// Without a new letter, commandChar is kept and the next pass reads another set of
				// arguments for it.
				if (scanner.hasCommand())
				{
					commandChar = scanner.nextCommand();
				}
				// The end of this command becomes the current point for the next one.
				prevCurX = endX;
				prevCurY = endY;
			} while (true);
			// Reached only through the labelled breaks on missing or invalid numbers.
			DebugLog.log(strings[49]);
			return path;
		}
		finally
		{
			scanner.release();
		}
	}

	private final Disposable[] parseDashArray(String dashString) throws DrawException
	{
		Disposable[] result = null;
		// Several inputs give null, meaning no dashes: noneKeyword, an empty list, an unreadable
		// first entry and a list that sums to zero. For example, '5, 3' gives two lengths
		// totalling 8, while '0 0' totals 0 and gives null.
		if (dashString.equals(noneKeyword))
		{
			return result;
		}
		TextScanner scanner = getScanner(dashString);
		try
		{
			scanner.skipWhitespace();
			if (!scanner.isEnd())
			{
				Disposable firstDash = scanner.nextLength();
				if (firstDash == null)
				{
					return result;
				}
				else
				{
					float totalLength = firstDash.getValue();
					// Negative dash lengths are rejected with strings[1].
					if (totalLength < 0.0F)
					{
						throw new DrawException(strings[1]);
					}
					else
					{
						List<Disposable> dashList = new LinkedList<>();
						dashList.add(firstDash);
						while (!scanner.isEnd())
						{
							scanner.skipCommaWhitespace();
							Disposable nextDash = scanner.nextLength();
							if (nextDash == null)
							{
								// Unlike the first entry, an unreadable later entry is an error,
								// and its message includes the whole list text.
								throw new DrawException(strings[2] + dashString);
							}
							float nextValue = nextDash.getValue();
							if (nextValue < 0.0F)
							{
								throw new DrawException(strings[1]);
							}
							dashList.add(nextDash);
							totalLength += nextValue;
						}
						if (totalLength == 0.0F)
						{
							return result;
						}
						else
						{
							result = dashList.toArray(new Disposable[dashList.size()]);
							return result;
						}
					}
				}
			}
			else
			{
				return result;
			}
		}
		finally
		{
			scanner.release();
		}
	}

	private final int parseIntValue(String intString) throws DrawException
	{
		// Empty or non-numeric input, such as '12px', throws with the input appended to
		// strings[31].
		if (!StringUtils.isEmpty(intString))
		{
			try
			{
				return Integer.parseInt(intString);
			}
			catch (NumberFormatException ignored)
			{
				;
			}
		}
		throw new DrawException(strings[31] + intString);
	}

	private final float parseFloatValue(String floatString) throws DrawException
	{
		// Float.parseFloat accepts forms such as '0.5' or '1e-2'. Anything else, or empty input,
		// throws with strings[0] followed by the input.
		if (!StringUtils.isEmpty(floatString))
		{
			try
			{
				return Float.parseFloat(floatString);
			}
			catch (NumberFormatException ignored)
			{
				;
			}
		}
		throw new DrawException(strings[0] + floatString);
	}

	private final LineCap parseLineCap(String capString) throws DrawException
	{
		// Three keywords map to LineCap values, and strings[17] is the same entry parseLineJoin
		// uses for its round join. Anything else throws with the value appended to strings[21].
		if (strings[22].equals(capString))
		{
			return LineCap.BUTT;
		}
		if (strings[17].equals(capString))
		{
			return LineCap.ROUNDED;
		}
		if (strings[23].equals(capString))
		{
			return LineCap.SQUARE;
		}
		throw new DrawException(strings[21] + capString);
	}

	private final LineJoin parseLineJoin(String joinString) throws DrawException
	{
		// Three keywords map to LineJoin values. Anything else throws with strings[20] followed by
		// the value.
		if (strings[19].equals(joinString))
		{
			return LineJoin.MITER;
		}
		if (strings[17].equals(joinString))
		{
			return LineJoin.ROUND;
		}
		if (strings[18].equals(joinString))
		{
			return LineJoin.BEVEL;
		}
		throw new DrawException(strings[20] + joinString);
	}

	private final boolean isRenderable(String elementName) throws DrawException
	{
		// Accepts 16 keywords from the strings table plus noneKeyword. Every accepted value
		// returns true except noneKeyword, which returns false; any other value throws with
		// strings[56] followed by the value.
		if (elementName.equals(strings[51]) || elementName.equals(strings[60]) || elementName.equals(strings[65]) || elementName.equals(strings[59]) || elementName.equals(strings[62]) || elementName.equals(strings[55]) || elementName.equals(strings[53])
				|| elementName.equals(strings[63]) || elementName.equals(strings[66]) || elementName.equals(strings[61]) || elementName.equals(strings[57]) || elementName.equals(strings[64]) || elementName.equals(strings[54]) || elementName.equals(strings[58])
				|| elementName.equals(strings[50]) || elementName.equals(strings[52]) || elementName.equals(noneKeyword))
		{
			return !elementName.equals(noneKeyword);
		}
		else
		{
			throw new DrawException(strings[56] + elementName);
		}
	}

	private final void parseFont(PaintAttributes painter, String fontString) throws DrawException
	{
		// When the whole value occurs anywhere within strings[98], nothing is parsed and setFont
		// is not called.
		if (strings[98].indexOf("" + fontString + "") == -1)
		{
			TextScanner scanner = getScanner(fontString);
			int fontStyle = Integer.MIN_VALUE;
			String fontVariant = null;
			try
			{
				while (true)
				{
					// Tokens are read in order. Tokens equal to strings[6] are skipped, the first
					// one parseFontStyle accepts becomes the style, one strings[96] token is
					// consumed, and the first remaining token must be the font size.
					String token = scanner.readUntil('/');
					scanner.skipWhitespace();
					if (token == null)
					{
						throw new DrawException(strings[97] + fontString);
					}
					if (token.equals(strings[6]))
					{
						continue;
					}
					if (fontStyle == Integer.MIN_VALUE)
					{
						// parseFontStyle throws for tokens that are not a style. The exception is
						// swallowed so the token can fall through to the later checks.
						try
						{
							fontStyle = parseFontStyle(token);
						}
						catch (DrawException ignored)
						{
							;
						}
						if (fontStyle != Integer.MIN_VALUE)
						{
							continue;
						}
					}
					if (fontVariant == null && token.equals(strings[96]))
					{
						fontVariant = token;
						continue;
					}
					// parseLength throws on a token that is not a size, which ends handling of the
					// whole font value.
					Disposable fontSize = parseLength(token);
					// An optional '/' line height after the size must be a valid length, or
					// parseLengthValue throws.
					if (scanner.consume('/'))
					{
						scanner.skipWhitespace();
						String lineHeightStr = scanner.readUntil(' ');
						if (lineHeightStr == null)
						{
							throw new DrawException(strings[95]);
						}
						parseLengthValue(lineHeightStr);
						scanner.skipWhitespace();
					}
					// The rest of the text is the family list, and the weight passed is UNSET_INT.
					List<String> families = parseNameList(scanner.remaining());
					painter.setFont(families, fontStyle, fontSize, UNSET_INT);
					break;
				}
			}
			finally
			{
				scanner.release();
			}
		}
	}

	private final List<String> parseNameList(String nameListString)
			throws DrawException
	{
		// Each name is a quoted string or, failing that, the text up to the next comma. When no
		// name is found, as with empty input, the result is null rather than an empty list.
		TextScanner scanner = getScanner(nameListString);
		List<String> names = null;
		try
		{
			while (!scanner.isEnd())
			{
				String nextName = scanner.nextQuotedString();
				if (nextName == null)
				{
					nextName = scanner.readUntil(',');
				}
				if (nextName == null)
				{
					break;
				}
				if (names == null)
				{
					names = new LinkedList<>();
				}
				names.add(nextName);
				scanner.skipCommaWhitespace();
			}
		}
		finally
		{
			scanner.release();
		}
		return names;
	}

	private final int parseFontWeight(String weightString) throws DrawException
	{
		// Four keywords give fixed values: strings[6] gives 400, strings[7] gives 700, strings[5]
		// gives 1 and strings[8] gives -1. A number is accepted only as a multiple of 100 from 100
		// to 900, so '600' returns 600 while '550' or '1000' throws.
		int weight = 400;
		if (weightString.equals(strings[6]))
		{
			weight = 400;
		}
		else if (weightString.equals(strings[7]))
		{
			weight = 700;
		}
		else if (weightString.equals(strings[5]))
		{
			weight = 1;
		} else if (weightString.equals(strings[8]))
		{
			weight = -1;
		}
		else if ((weight = NameUtils.toInt(weightString)) >= 100 && weight <= 900 && weight % 100 == 0)
		{
			return weight;
		}
		else
		{
			throw new DrawException(strings[4] + weightString);
		}
		return weight;
	}

	private final int parseFontStyle(String styleString) throws DrawException
	{
		// strings[6] gives Typeface.NORMAL, and strings[36] or strings[34] gives Typeface.ITALIC;
		// any other value throws with strings[35].
		if (styleString.equals(strings[6]))
		{
			return Typeface.NORMAL;
		}
		else if (!styleString.equals(strings[36]) && !styleString.equals(strings[34]))
		{
			throw new DrawException(strings[35] + styleString);
		}
		else
		{
			return Typeface.ITALIC;
		}
	}

	private final boolean parseFlag(String flagString) throws DrawException
	{
		// Only strings[24] yields true. strings[27] and strings[25] yield false, and anything else
		// throws.
		if (flagString.equals(strings[24]) || flagString.equals(strings[27]) || flagString.equals(strings[25]))
		{
			return flagString.equals(strings[24]);
		}
		else
		{
			throw new DrawException(strings[26] + flagString);
		}
	}

	private final int parseTextAlign(String alignString) throws DrawException
	{
		// Maps three keywords to the anchor constants of PaintAttributes and throws for any other
		// value.
		if (alignString.equals(strings[12]))
		{
			return PaintAttributes.ANCHOR_START;
		}
		else if (alignString.equals(strings[11]))
		{
			return PaintAttributes.ANCHOR_MIDDLE;
		}
		else if (alignString.equals(strings[10]))
		{
			return PaintAttributes.ANCHOR_END;
		}
		else
		{
			throw new DrawException(strings[9] + alignString);
		}
	}

	private void trimText(ShapeContainer node, boolean stripLeading, boolean stripTrailing)
	{
		// Called on a text element's node when that element ends. In a container the first child
		// strips leading whitespace and the last child trailing whitespace, and a single child
		// strips both. Nested containers apply the same rule recursively.
		if (node instanceof TextContainer)
		{
			TextContainer container = (TextContainer) node;
			int idx = 0;
			int totalChildren = container.getChildCount();
			for (ShapeContainer child : container.getChildren())
			{
				trimText(child, idx == 0, idx >= totalChildren - 1);
				idx++;
			}
		}
		else if (node instanceof TextNode)
		{
			TextNode textNode = (TextNode) node;
			String content = textNode.getText();
			if (!StringUtils.isEmpty(content))
			{
				// Every character up to and including ' ' counts as whitespace, so tabs, newlines
				// and other control characters are trimmed too.
				int startPos = 0;
				int length = content.length();
				char[] charBuffer = content.toCharArray();
				while (startPos < length && charBuffer[startPos] <= ' ')
				{
					++startPos;
				}
				int endPos;
				// endPos ends up as the length of the trimmed content. For '  ab  ', startPos is 2
				// and endPos starts at 4 then drops to 2, leaving 'ab'.
				for (endPos = length - startPos; endPos > 0 && charBuffer[startPos + endPos - 1] <= ' '; endPos--)
				{
					;
				}
				int copyStart = startPos;
				int copyLen = endPos;
				// Where the node is not at a stripping edge, one whitespace character is kept and
				// turned into a space. Continuing '  ab  ' with both flags false: copyStart
				// becomes 1 and the length 3, then index 4 becomes a space, giving ' ab ' of
				// length 4.
				if (endPos != 0)
				{
					// Keep a single separating space where the neighbour is not stripped
					if (startPos > 0 && !stripLeading)
					{
						--copyStart;
						charBuffer[copyStart] = ' ';
						++copyLen;
					}
					if (copyStart + copyLen < content.length() && !stripTrailing)
					{
						charBuffer[copyStart + copyLen] = ' ';
						++copyLen;
					}
				}
				else if (stripLeading || stripTrailing)
				{
					// Text made only of whitespace becomes empty when it sits at an edge.
					copyStart = startPos;
					copyLen = endPos;
				}
				else
				{
					// Text made only of whitespace between other content collapses to a single
					// space.
					charBuffer[0] = ' ';
					copyStart = 0;
					copyLen = 1;
				}
				textNode.setText(new String(charBuffer, copyStart, copyLen));
			}
		}
	}

	private final RectF parseRect(String rectString)
			throws DrawException
	{
		// Reads x, y, width and height and returns them as left, top, right and bottom: '10 20 30
		// 40' gives RectF(10, 20, 40, 60). A missing number throws strings[86] and a negative size
		// throws strings[85]; zero sizes are accepted.
		TextScanner scanner = getScanner(rectString);
		try
		{
			scanner.skipWhitespace();
			float x = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float y = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float width = scanner.nextFloat();
			scanner.skipCommaWhitespace();
			float height = scanner.nextFloat();
			if (Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(width) || Float.isNaN(height))
			{
				throw new DrawException(strings[86]);
			}
			if (width < 0.0F || height < 0.0F)
			{
				throw new DrawException(strings[85]);
			}
			width += x;
			height += y;
			return new RectF(x, y, width, height);
		}
		finally
		{
			scanner.release();
		}
	}

	private Matrix parseTransform(String transformString) throws DrawException
	{
		// Each function in the list is multiplied onto the right of the running matrix with a pre
		// operation, so the first function listed is applied last to points. For example,
		// 'translate(10) scale(2)' maps (1,0) to (12,0).
		Matrix matrix = new Matrix();
		TextScanner scanner = getScanner(transformString);
		try
		{
			scanner.skipWhitespace();
			while (!scanner.isEnd())
			{
				// An entry that does not start with a function name throws strings[79].
				String functionName = scanner.nextFunctionName();
				if (functionName == null)
				{
					throw new DrawException(strings[79]);
				}
				if (functionName.equals(strings[84]))
				{
					scanner.skipWhitespace();
					float a = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float b = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float c = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float d = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float e = scanner.nextFloat();
					scanner.skipCommaWhitespace();
					float f = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(f) || !scanner.consume(')'))
					{
						throw new DrawException(strings[77]);
					}
					Matrix given = new Matrix();
					// The six numbers form the affine matrix with a, c, e in the first row and b,
					// d, f in the second, which is the row-major order Android's setValues
					// expects.
					given.setValues(new float[]{a, c, e, b, d, f, 0.0F, 0.0F, 1.0F});
					matrix.preConcat(given);
				}
				else if (functionName.equals(strings[75]))
				{
					scanner.skipWhitespace();
					float tx = scanner.nextFloat();
					float ty = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(tx) || !scanner.consume(')'))
					{
						throw new DrawException(strings[82]);
					}
					// A missing ty means 0, so translate(5) moves only along x.
					if (Float.isNaN(ty))
					{
						ty = 0.0F;
					}
					matrix.preTranslate(tx, ty);
				} else if (functionName.equals(strings[72]))
				{
					scanner.skipWhitespace();
					float sx = scanner.nextFloat();
					float sy = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(sx) || !scanner.consume(')'))
					{
						throw new DrawException(strings[80]);
					}
					// A missing sy copies sx, so scale(2) scales both axes equally.
					if (Float.isNaN(sy))
					{
						sy = sx;
					}
					matrix.preScale(sx, sy);
				} else if (functionName.equals(strings[83]))
				{
					scanner.skipWhitespace();
					float angle = scanner.nextFloat();
					float cx = scanner.nextOptionalFloat();
					float cy = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(angle) || !scanner.consume(')'))
					{
						throw new DrawException(strings[81]);
					}
					// Without a centre the rotation is about the origin. A centre needs both cx
					// and cy, and a lone cx throws strings[81].
					if (Float.isNaN(cx))
					{
						matrix.preRotate(angle);
					}
					else if (Float.isNaN(cy))
					{
						throw new DrawException(strings[81]);
					}
					else
					{
						matrix.preRotate(angle, cx, cy);
					}
				}
				else if (functionName.equals(strings[76]))
				{
					scanner.skipWhitespace();
					float angle = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(angle) || !scanner.consume(')'))
					{
						throw new DrawException(strings[74]);
					}
					// Skew along x uses the tangent of the angle: 45 degrees gives a factor of
					// about 1, so (0,1) maps to about (1,1).
					matrix.preSkew((float) Math.tan(Math.toRadians(angle)), 0.0F);
				} else if (functionName.equals(strings[78]))
				{
					scanner.skipWhitespace();
					float angle = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(angle) || !scanner.consume(')'))
					{
						throw new DrawException(strings[71]);
					}
					// Skew along y puts the tangent into the y factor instead.
					matrix.preSkew(0.0F, (float) Math.tan(Math.toRadians(angle)));
				} else if (functionName != null)
				{
					// Any other function name throws strings[73].
					throw new DrawException(strings[73]);
				}
				scanner.skipWhitespace();
			}
		}
		finally
		{
			scanner.release();
		}
		return matrix;
	}

	private final ColorValue parseColor(String colorString)// NOPMD
			throws DrawException
	{
		// Returns null for noneKeyword, meaning no paint, and ColorValue.CURRENT_COLOR for
		// currentColorKeyword. Hex, rgb-function and system colour names give a SolidColor.
		ColorValue paintColor;
		// A value starting with colorFunctionPrefix refers to another node. The text up to the
		// first ')' is the id, and any text after it is parsed recursively as the fallback colour;
		// a missing ')' throws with an empty message.
		if (colorString.startsWith(colorFunctionPrefix))
		{
			int closingParen = colorString.indexOf(')');
			if (closingParen == -1)
			{
				throw new DrawException("");
			}
			String refId = colorString.substring(colorFunctionPrefix.length(), closingParen).trim();
			String remainder = colorString.substring(closingParen + 1);
			ColorValue fallback = null;
			if (remainder.length() > 0)
			{
				fallback = parseColor(remainder);
			}
			paintColor = new NamedNode(refId, fallback);
		}
		else if (colorString.equals(noneKeyword))
		{
			paintColor = null;
		}
		else if (colorString.equals(currentColorKeyword))
		{
			paintColor = ColorValue.CURRENT_COLOR;
		}
		else if (colorString.charAt(0) == '#')
		{
			// Six hex digits are read as they are and three digits are widened. Any other length,
			// or a digit that is not hex, throws strings[93] with the digits.
			String hexPart = colorString;
			try
			{
				hexPart = colorString.substring(1);
				int hexLen = hexPart.length();
				if (hexLen == 6)
				{
					int rgb = Integer.parseInt(hexPart, 16);
					paintColor = SolidColor.fromRgb(rgb);
				}
				else
				{
					if (hexLen != 3)
					{
						throw new DrawException(strings[93] + hexPart);
					}
					int shortRgb = Integer.parseInt(hexPart, 16);
					// Each nibble is doubled, so 0xABC becomes 0xAABBCC. The masks 3840 and 240
					// are 0xF00 and 0xF0, and each channel's nibble is shifted into both halves of
					// its byte.
					int expanded = shortRgb & 15 | (shortRgb & 3840) << 8 | (shortRgb & 3840) << 12 | (shortRgb & 240) << 8 | (shortRgb & 240) << 4
							| (shortRgb & 15) << 4;
					paintColor = SolidColor.fromRgb(expanded);
				}
				return paintColor;
			}
			catch (NumberFormatException e)
			{
				throw new DrawException(strings[93] + hexPart);
			}
		}
		else if (colorString.toLowerCase().startsWith(rgbPrefix))
		{
			// The rgb form reads red, then green, then blue, with rgbIndex 2, 1 and 0 giving
			// shifts of 16, 8 and 0. Each value after the first must follow a comma or whitespace.
			TextScanner scanner = getScanner(colorString.substring(rgbPrefix.length()));
			try
			{
				scanner.skipWhitespace();
				int rgbIndex = 2;
				int rgb = 0;
				while (rgbIndex >= 0)
				{
					if (rgbIndex < 2 && !scanner.skipCommaWhitespace())
					{
						throw new DrawException(strings[92]);
					}
					int channelVal = scanner.nextInt();
					if (channelVal == Integer.MIN_VALUE)
					{
						throw new DrawException(strings[94]);
					}
					int shift = rgbIndex * 8;
					// A '%' suffix maps 0..100 onto 0..255 with integer division, so 50% gives
					// 127. Plain values are clamped, so 300 becomes 255 and -5 becomes 0.
					if (scanner.consume('%'))
					{
						channelVal = Math.max(0, Math.min(100, channelVal)) * 255 / 100;
					}
					else
					{
						channelVal = Math.max(0, Math.min(255, channelVal));
					}
					rgb |= channelVal << shift;
					rgbIndex--;
				}
				scanner.skipWhitespace();
				// The closing ')' is required; without it strings[94] is thrown.
				if (scanner.consume(')'))
				{
					return SolidColor.fromRgb(rgb);
				}
				throw new DrawException(strings[94]);
			}
			finally
			{
				scanner.release();
			}
		}
		else
		{
			// Any other value must be a known system colour name, or strings[91] is thrown.
			SystemColor syscolor = SystemColor.getSystemColorByName(colorString);
			if (syscolor == null)
			{
				throw new DrawException(strings[91]);
			}
			else
			{
				paintColor = SolidColor.fromRgb(syscolor.getColor());
			}
		}
		return paintColor;
	}

	private final float parsePercent(String percentStr) throws DrawException
	{
		if (StringUtils.isEmpty(percentStr))
		{
			throw new DrawException(strings[28]);
		}
		// Empty input throws strings[28]. A trailing '%' divides by 100, so '50%' gives 0.5, while
		// a plain '0.5' stays 0.5; the result is then clamped to 0..100, so '-3' gives 0.
		int len = percentStr.length();
		boolean isPercentage = percentStr.charAt(len - 1) == '%';
		String numStr = isPercentage ? percentStr.substring(0, len - 1) : percentStr;
		try
		{
			float result = Float.parseFloat(numStr);
			result = Math.max(Math.min(100.0F, isPercentage ? result / 100.0F : result), 0.0F);
			return result;
		}
		catch (NumberFormatException e)
		{
			throw new DrawException(strings[29]);
		}
	}

	private final Disposable parseLength(String lengthStr) throws DrawException// NOPMD
	{
		// Nine keywords map to fixed lengths before generic parsing. The point values step by a
		// factor of 1.2 from 10pt: 10, 12, 14.4, 17.3 and 20.7, with 0.833 and 0.694 being 1
		// divided by 1.2 once and twice. The percent values 83.33 and 120 are one step down and
		// one step up; anything else goes to parseLengthValue.
		if (lengthStr.equals(strings[41]))
		{
			return new Disposable(0.694F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[42]))
		{
			return new Disposable(0.833F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[44]))
		{
			return new Disposable(10.0F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[37]))
		{
			return new Disposable(12.0F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[46]))
		{
			return new Disposable(14.4F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[38]))
		{
			return new Disposable(17.3F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[40]))
		{
			return new Disposable(20.7F, SvgUnit.pt);
		}
		else if (lengthStr.equals(strings[39]))
		{
			return new Disposable(83.33F, SvgUnit.percent);
		}
		else if (lengthStr.equals(strings[43]))
		{
			return new Disposable(120.0F, SvgUnit.percent);
		}
		else
		{
			Disposable length = parseLengthValue(lengthStr);
			if (length == null)
			{
				throw new DrawException(strings[45] + lengthStr);
			}
			else
			{
				return length;
			}
		}
	}

	private final void applyProperty(PaintAttributes painter, Property attr, String value) throws DrawException
	{
		// Empty values and inheritKeyword are ignored, leaving whatever the painter already holds.
		// Otherwise SvgSwitchMap.attributes turns the property's ordinal into a case number, and
		// each case parses the text with the matching helper before storing it. Cases 2 to 23 are
		// the same numbers that readAttributes forwards here.
		if (!StringUtils.isEmpty(value) && !value.equals(inheritKeyword))
		{
			switch (SvgSwitchMap.attributes[attr.ordinal()])
			{
			case 2:
				painter.setColor(parseColor(value));
				break;
			case 3:
				painter.setFillOpacity(parseFloatValue(value));
				break;
			case 4:
				painter.setStopColor(parseColor(value));
				break;
			case 5:
				painter.setStrokeOpacity(parseFloatValue(value));
				break;
			case 6:
				painter.setStrokeWidth(parseLengthValue(value));
				break;
			case 7:
				painter.setLineCap(parseLineCap(value));
				break;
			case 8:
				painter.setLineJoin(parseLineJoin(value));
				break;
			case 9:
				painter.setMiterLimit(parseFloatValue(value));
				break;
			case 10:
				painter.setDashArray(parseDashArray(value));
				break;
			case 11:
				painter.setDashOffset(parseLengthValue(value));
				break;
			case 12:
				painter.setOpacity(parseFloatValue(value));
				break;
			case 13:
				// currentColorKeyword is also handled inside parseColor; this check yields the
				// same ColorValue.CURRENT_COLOR.
				painter.setFill(value.equals(currentColorKeyword) ? ColorValue.CURRENT_COLOR : parseColor(value));
				break;
			case 14:
				parseFont(painter, value);
				break;
			case 15:
				painter.setFontFamilies(parseNameList(value));
				break;
			case 16:
				painter.setFontSize(parseLength(value));
				break;
			case 17:
				painter.setFontStyle(parseFontStyle(value));
				break;
			case 18:
				painter.setFontWeight(parseFontWeight(value));
				break;
			case 19:
				painter.setTextAnchor(parseTextAlign(value));
				break;
			case 20:
				// isRenderable returns false only for noneKeyword, which turns display off.
				painter.setDisplay(isRenderable(value));
				break;
			case 21:
				painter.setVisibility(parseFlag(value));
				break;
			case 22:
				painter.setStroke(value.equals(currentColorKeyword) ? ColorValue.CURRENT_COLOR : parseColor(value));
				break;
			case 23:
				painter.setStopOpacity(parseFloatValue(value));
				break;
			default:
				// A mapped property with no case here is only logged.
				DebugLog.log(strings[89] + attr.name() + strings[90]);
			}
		}
	}

	private final void readAttributes(ShapeContainer node, Attributes attributes) throws DrawException
	{
		// The style attribute is held back and applied after the loop. Its declarations therefore
		// override presentation attributes on the same element, whatever order the attributes come
		// in.
		String styleValue = null;
		for (int i = 0, n = attributes.getLength(); i < n; ++i)
		{
			// Attributes are matched by local name, so the namespace prefix plays no part except
			// where it is checked below.
			String localName = attributes.getLocalName(i);
			Property attr = Property.getAttributeByName(localName);
			String value = attributes.getValue(i).trim();
			// castNode throws when an attribute does not fit the node type, such as a transform on
			// a node that is not an SvgTransformElement, and that error ends the parse.
			switch (SvgSwitchMap.attributes[attr.ordinal()])
			{
			case 1:
				castNode(StyleSource.class, node).setId(value);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				applyProperty(castNode(StyleSource.class, node).getStyle(), attr, value);
				break;
			case 24:
				styleValue = value;
				break;
			case 25:
				castNode(SvgTransformElement.class, node).setTransform(parseTransform(value));
				break;
			case 26:
				castNode(SvgTransformHolder.class, node).setTransform(parseTransform(value));
				break;
			case 27:
				parsePoints(castNode(StyleSource.class, node), value);
				break;
			case 28:
				// This attribute is stored only when it comes from xlinkNamespace; the same local
				// name in any other namespace is ignored.
				if (xlinkNamespace.equals(attributes.getURI(i)))
				{
					castNode(StyleSource.class, node).setAttribute(attr, value);
				}
				break;
			case 29:
				castNode(StyleSource.class, node).setAttribute(attr, parsePercent(value));
				break;
			case 30:
				castNode(StyleSource.class, node).setAttribute(attr, parseFloatValue(value));
				break;
			case 31:
			case 32:
				castNode(StyleSource.class, node).setAttribute(attr, value);
				break;
			case 33:
			case 34:
			case 35:
			case 36:
				// On text containers these attributes take a list of lengths; on other nodes they
				// take a single length.
				if (node instanceof TextContainer)
				{
					parseLengthList(attr, castNode(StyleSource.class, node), value);
				}
				else
				{
					castNode(StyleSource.class, node).setAttribute(attr, parseLengthValue(value));
				}
				break;
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				castNode(StyleSource.class, node).setAttribute(attr, parseLengthValue(value));
				break;
			case 50:
				castNode(StyleSource.class, node).setAttribute(attr, parseRect(value));
				break;
			case 51:
				castNode(StyleSource.class, node).setAttribute(attr, parsePathData(value));
				break;
			case 52:
				castNode(StyleSource.class, node).setAttribute(attr, value);
				break;
			case 53:
			case 54:
				// Attributes that are recognised but not handled are logged and dropped.
				DebugLog.log(strings[68] + localName + strings[67]);
				break;
			default:
				break;
			}
		}
		if (styleValue != null)
		{
			applyStyle(castNode(StyleSource.class, node).getStyle(), styleValue);
		}
	}

	private final void applyStyle(PaintAttributes painter, String styleValue) throws DrawException
	{
		parseStyle(painter, styleValue);
	}

	private static final <T extends ShapeContainer> T castNode(Class<T> elementType, ShapeContainer element) throws DrawException
	{
		// Returns the node as elementType, or throws with strings[30] formatted with the node's
		// class name.
		if (!elementType.isInstance(element))
		{
			throw new DrawException(StringUtils.format(strings[30], new String[]{element.getClass().getName()}));
		}
		return elementType.cast(element);
	}

	private final TextScanner getScanner(String str)
	{
		TextScanner result;
		// If the cached scanner is still held by an outer caller, as when parseFont calls
		// parseLength with its own scanner open, a new scanner is created and becomes the cached
		// one. The outer caller keeps its local reference and releases it as usual. A scanner that
		// is never released stays in use, so every later call allocates a new one.
		if (scanner == null || scanner.isInUse())
		{
			scanner = new TextScanner(str);
			result = scanner;
		}
		else
		{
			scanner.reset(str);
			result = scanner;
		}
		return result;
	}

	// Appends an SVG elliptical arc to the path as cubic Bezier curves
	private static void addArcTo(float startX, float startY, float radiusX, float radiusY, float rotateDegrees,
										boolean largeArc, boolean sweep, float endX, float endY, Path path)
	{
		// A zero-length arc draws nothing, and a zero radius turns the arc into a straight line to
		// the end point.
		if (startX == endX && startY == endY)
		{
			return;
		}
		if (radiusX == 0.0F || radiusY == 0.0F)
		{
			path.lineTo(endX, endY);
			return;
		}
		radiusX = Math.abs(radiusX);
		radiusY = Math.abs(radiusY);
		// The points are moved into the ellipse's own frame: half the difference between them is
		// rotated by minus the x-axis rotation, giving (x1', y1').
		float rotRad = (float) Math.toRadians((double) rotateDegrees % 360.0D);
		double cosPhi = Math.cos(rotRad);
		double sinPhi = Math.sin(rotRad);
		double dx2 = (startX - endX) / 2.0D;
		double dy2 = (startY - endY) / 2.0D;
		double x1prime = cosPhi * dx2 + sinPhi * dy2;
		double y1prime = -sinPhi * dx2 + cosPhi * dy2;
		double rx2 = radiusX * radiusX;
		double ry2 = radiusY * radiusY;
		double x1prime2 = x1prime * x1prime;
		double y1prime2 = y1prime * y1prime;
		// A lambda above 1 means the radii are too small to reach the end point, so both are
		// scaled up by sqrt(lambda). Example: from (0,0) to (10,0) with radii 1 and no rotation,
		// x1' is -5, lambda is 25 and both radii become 5.
		double lambda = x1prime2 / rx2 + y1prime2 / ry2;
		if (lambda > 1.0D)
		{
			radiusX *= (float) Math.sqrt(lambda);
			radiusY *= (float) Math.sqrt(lambda);
			rx2 = radiusX * radiusX;
			ry2 = radiusY * radiusY;
		}
		// factor scales the offset from the chord midpoint to the centre, and it is clamped at 0
		// against rounding. In the example, 25*25 - 0 - 25*25 is 0, so the centre is the midpoint
		// (5,0).
		double factor = (rx2 * ry2 - rx2 * y1prime2 - ry2 * x1prime2) / (ry2 * x1prime2 + rx2 * y1prime2);
		// There are two candidate centres, and the flags pick one: equal largeArc and sweep flags
		// take the negative root.
		double sign = largeArc == sweep ? -1.0D : 1.0D;
		factor = sign * Math.sqrt(factor < 0.0D ? 0.0D : factor);
		double cxPrime = radiusX * y1prime / radiusY * factor;
		double cyPrime = factor * -(radiusY * x1prime / radiusX);
		double cx = (startX + endX) / 2.0D + (cosPhi * cxPrime - sinPhi * cyPrime);
		double cy = sinPhi * cxPrime + cosPhi * cyPrime + (startY + endY) / 2.0D;
		double startVecX = (x1prime - cxPrime) / radiusX;
		double startVecY = (y1prime - cyPrime) / radiusY;
		double endVecX = (-x1prime - cxPrime) / radiusX;
		double endVecY = (-y1prime - cyPrime) / radiusY;
		// angleBegin is the signed angle of the start vector from the x axis, and sweepAngle is
		// the signed angle from the start vector to the end vector. In the example the start
		// vector is (-1,0), giving 180 degrees, and the end vector (1,0) gives a raw sweep of 180.
		double angleBegin = Math.toDegrees((startVecY < 0.0D ? -1.0D : 1.0D) * Math.acos(startVecX / Math.sqrt(startVecX * startVecX + startVecY * startVecY)));
		double sweepAngle = Math.toDegrees((startVecX * endVecY - endVecX * startVecY < 0.0D ? -1.0D : 1.0D)
				* Math.acos((startVecY * endVecY + startVecX * endVecX) / Math.sqrt((startVecX * startVecX + startVecY * startVecY)
				* (endVecX * endVecX + endVecY * endVecY))));
		// The sweep flag fixes the direction: with it off, a positive sweep is made negative, so
		// the example becomes -180 and the arc goes round the other side of the centre.
		if (!sweep && sweepAngle > 0.0D)
		{
			sweepAngle -= 360.0D;
		}
		else if (sweep && sweepAngle < 0.0D)
		{
			sweepAngle += 360.0D;
		}
		// The unit-circle segments are mapped onto the ellipse by scaling by the radii, rotating
		// by the x-axis rotation and moving to the centre, in that order.
		float[] bezierPoints = arcToCubics(angleBegin % 360.0D, sweepAngle % 360.0D);
		Matrix matrix = new Matrix();
		matrix.postScale(radiusX, radiusY);
		matrix.postRotate(rotateDegrees);
		matrix.postTranslate((float) cx, (float) cy);
		matrix.mapPoints(bezierPoints);
		// The last point is set to the exact end point, so rounding in the mapping leaves no gap
		// before the next command.
		bezierPoints[bezierPoints.length - 2] = endX;
		bezierPoints[bezierPoints.length - 1] = endY;
		for (int i = 0; i < bezierPoints.length; i += 6)
		{
			path.cubicTo(bezierPoints[i], bezierPoints[i + 1], bezierPoints[i + 2], bezierPoints[i + 3],
					bezierPoints[i + 4], bezierPoints[i + 5]);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// The assertion expects reset to have cleared the tree from any previous parse.
		DebugLog.assertTrue(document == null, strings[16]);
		document = new SvgDocument();
		// The document is the first current node, so top-level elements attach to it.
		currentNode = document;
		capturingText = false;
		pendingTagName = null;
		textBuffer = null;
		skippingElement = false;
		skipDepth = 0;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException
	{
		super.startElement(uri, localName, name, atts);
		// Inside an unsupported subtree, only the nesting depth is tracked.
		if (skippingElement)
		{
			skipDepth++;
			return;
		}
		// Only elements with no namespace or in svgNamespace are handled. Other elements create
		// nothing, but their children are still visited.
		if (StringUtils.isEmpty(uri) || uri.equals(svgNamespace))
		{
			if (localName.equals(titleElementName) || localName.equals(descElementName))
			{
				// title and desc create no node; their text is gathered until the matching end
				// tag.
				capturingText = true;
				pendingTagName = localName;
				textBuffer = new StringBuilder();
				return;
			}
			StyleSource newNode = null;
			ElementType elementType = ElementType.getElementByName(localName);
			// SvgSwitchMap.elements maps the element type to a case number. A type with no case
			// creates no node, but its children are still processed under the current node.
			switch (SvgSwitchMap.elements[elementType.ordinal()])
			{
			case 1:
				newNode = new SvgViewport();
				break;
			case 2:
			case 3:
				newNode = new SvgShapeBox();
				break;
			case 4:
				newNode = new SvgTransformElement();
				break;
			case 6:
				newNode = new SvgRect();
				break;
			case 7:
				newNode = new SvgCircle();
				break;
			case 8:
				newNode = new SvgEllipse(); // NOPMD
				break;
			case 9:
				newNode = new SlotHolder();
				break;
			case 10:
				newNode = new PointCollector();
				break;
			case 11:
				newNode = new SvgPolygon();
				break;
			case 12:
				newNode = new Shape();
				break;
			case 13:
				newNode = new SvgText();
				break;
			case 14:
				newNode = new SvgLengthAttributes();
				break;
			case 5:
				newNode = new PathBuilder();
				break;
			case 15:
				newNode = new SvgTextReference();
				break;
			case 16:
				newNode = new SvgSwitch();
				break;
			case 17:
				newNode = new SvgImage();
				break;
			case 18:
				// Unsupported element: its whole subtree is ignored
				DebugLog.log(strings[13] + localName);
				skippingElement = true;
				skipDepth = 1;
				return;
			default:
				break;
			}
			if (newNode != null)
			{
				// The node is added to the tree before its attributes are read. Only SvgContainer
				// nodes become the current node, so leaf shapes end up as siblings of the elements
				// that follow them.
				document.addChild(currentNode, newNode);
				readAttributes(newNode, atts);
				if (newNode instanceof SvgContainer)
				{
					currentNode = (SvgContainer) newNode;
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		super.endElement(uri, localName, name);
		if (skippingElement)
		{
			// Each end tag inside an unsupported subtree closes one level. Reaching zero at the
			// unsupported element's own end tag resumes normal handling.
			skipDepth--;
			if (skipDepth <= 0)
			{
				skippingElement = false;
			}
			return;
		}
		if (!StringUtils.isEmpty(uri) && !uri.equals(svgNamespace))
		{
			return;
		}
		else if (!capturingText || textBuffer == null || !localName.equals(titleElementName))
		{
			// Any end tag other than a captured title or a desc is an ordinary element end.
			if (!localName.equals(descElementName))
			{
				ElementType elementType = ElementType.getElementByName(localName);
				if (elementType == ElementType.text)
				{
					// Whitespace in the finished text element is normalised before leaving it.
					trimText(currentNode, false, false);
				}
				// Only element types marked as containers move back up, matching the descent in
				// startElement.
				if (elementType.isContainer())
				{
					currentNode = currentNode.getParent();
				}
				// In strict mode parsing stops here once a root exists; parse catches the
				// exception and returns the document as built so far.
				if (strictMode && document.getRoot() != null)
				{
					throw new SvgParseException();
				}
				return;
			}
		}
		capturingText = false;
		// Captured text goes to setTitle for title and setName for desc, and then the buffer is
		// dropped.
		if (pendingTagName.equals(titleElementName))
		{
			document.setTitle(textBuffer.toString());
		}
		else if (pendingTagName.equals(descElementName))
		{
			document.setName(textBuffer.toString());
		}
		textBuffer = null;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (skippingElement)
		{
			return;
		}
		// SAX may deliver one run of text across several calls, so captured text is appended to a
		// buffer.
		if (capturingText)
		{
			if (textBuffer == null)
			{
				textBuffer = new StringBuilder(length);
			}
			textBuffer.append(ch, start, length);
		}
		else
		{
			// Inside a text container, consecutive chunks join the last TextNode so one run of
			// text forms one node, and after a child element a new TextNode starts. Character data
			// anywhere else is ignored.
			if (currentNode instanceof TextContainer)
			{
				TextContainer container = (TextContainer) currentNode;
				ShapeContainer lastChild = container.getLastChild();
				if (lastChild instanceof TextNode)
				{
					((TextNode) lastChild).appendText(new String(ch, start, length));
				}
				else
				{
					container.addChild(new TextNode(new String(ch, start, length)));
				}
			}
		}
	}

	private static char[] decodeString(String str)
	{
		char[] bytes = str.toCharArray();
		// A single-character string has that character XORed with 114; longer strings come back
		// unchanged.
		if (bytes.length == 1)
		{
			bytes[0] ^= 114;
		}
		return bytes;
	}

	private static String toKeyChars(char[] chars)
	{
		int len = chars.length;
		// Each character is XORed with a key picked by its index modulo 5, cycling through 102,
		// 71, 88, 31 and 114, and the result is interned.
		for (int j = 0; j < len; j++)
		{
			char c = chars[j];
			int mod = j % 5;
			int key;
			switch (mod)
			{
			case 0:
				key = 102;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 31;
				break;
			default:
				key = 114;
				break;
			}
			chars[j] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}

	static
	{
		// Runs once at class load, before any parser exists. It fills the named keyword fields and
		// the 99-entry strings table that the helpers compare against and use for messages.
		colorFunctionPrefix = toKeyChars(decodeString(""));
		noneKeyword = toKeyChars(decodeString(""));
		svgNamespace = toKeyChars(decodeString(""));
		rgbPrefix = toKeyChars(decodeString(""));
		titleElementName = toKeyChars(decodeString(""));
		currentColorKeyword = toKeyChars(decodeString(""));
		inheritKeyword = toKeyChars(decodeString(""));
		xlinkNamespace = toKeyChars(decodeString(""));
		descElementName = toKeyChars(decodeString(""));
		String[] s = new String[99];
		s[0] = toKeyChars(decodeString(""));
		s[1] = toKeyChars(decodeString(""));
		s[2] = toKeyChars(decodeString(""));
		s[3] = toKeyChars(decodeString(""));
		s[4] = toKeyChars(decodeString(""));
		s[5] = toKeyChars(decodeString(""));
		s[6] = toKeyChars(decodeString(""));
		s[7] = toKeyChars(decodeString(""));
		s[8] = toKeyChars(decodeString(""));
		s[9] = toKeyChars(decodeString(""));
		s[10] = toKeyChars(decodeString(""));
		s[11] = toKeyChars(decodeString(""));
		s[12] = toKeyChars(decodeString(""));
		s[13] = toKeyChars(decodeString(""));
		s[14] = toKeyChars(decodeString(""));
		s[15] = toKeyChars(decodeString(""));
		s[16] = toKeyChars(decodeString(""));
		s[17] = toKeyChars(decodeString(""));
		s[18] = toKeyChars(decodeString(""));
		s[19] = toKeyChars(decodeString(""));
		s[20] = toKeyChars(decodeString(""));
		s[21] = toKeyChars(decodeString(""));
		s[22] = toKeyChars(decodeString(""));
		s[23] = toKeyChars(decodeString(""));
		s[24] = toKeyChars(decodeString(""));
		s[25] = toKeyChars(decodeString(""));
		s[26] = toKeyChars(decodeString(""));
		s[27] = toKeyChars(decodeString(""));
		s[28] = toKeyChars(decodeString(""));
		s[29] = toKeyChars(decodeString(""));
		s[30] = toKeyChars(decodeString(""));
		s[31] = toKeyChars(decodeString(""));
		s[32] = toKeyChars(decodeString(""));
		s[33] = toKeyChars(decodeString(""));
		s[34] = toKeyChars(decodeString(""));
		s[35] = toKeyChars(decodeString(""));
		s[36] = toKeyChars(decodeString(""));
		s[37] = toKeyChars(decodeString(""));
		s[38] = toKeyChars(decodeString(""));
		s[39] = toKeyChars(decodeString(""));
		s[40] = toKeyChars(decodeString(""));
		s[41] = toKeyChars(decodeString(""));
		s[42] = toKeyChars(decodeString(""));
		s[43] = toKeyChars(decodeString(""));
		s[44] = toKeyChars(decodeString(""));
		s[45] = toKeyChars(decodeString(""));
		s[46] = toKeyChars(decodeString(""));
		s[47] = toKeyChars(decodeString(""));
		s[48] = toKeyChars(decodeString(""));
		s[49] = toKeyChars(decodeString(""));
		s[50] = toKeyChars(decodeString(""));
		s[51] = toKeyChars(decodeString(""));
		s[52] = toKeyChars(decodeString(""));
		s[53] = toKeyChars(decodeString(""));
		s[54] = toKeyChars(decodeString(""));
		s[55] = toKeyChars(decodeString(""));
		s[56] = toKeyChars(decodeString(""));
		s[57] = toKeyChars(decodeString(""));
		s[58] = toKeyChars(decodeString(""));
		s[59] = toKeyChars(decodeString(""));
		s[60] = toKeyChars(decodeString(""));
		s[61] = toKeyChars(decodeString(""));
		s[62] = toKeyChars(decodeString(""));
		s[63] = toKeyChars(decodeString(""));
		s[64] = toKeyChars(decodeString(""));
		s[65] = toKeyChars(decodeString(""));
		s[66] = toKeyChars(decodeString(""));
		s[67] = toKeyChars(decodeString(""));
		s[68] = toKeyChars(decodeString(""));
		s[69] = toKeyChars(decodeString(""));
		s[70] = toKeyChars(decodeString(""));
		s[71] = toKeyChars(decodeString(""));
		s[72] = toKeyChars(decodeString(""));
		s[73] = toKeyChars(decodeString(""));
		s[74] = toKeyChars(decodeString(""));
		s[75] = toKeyChars(decodeString(""));
		s[76] = toKeyChars(decodeString(""));
		s[77] = toKeyChars(decodeString(""));
		s[78] = toKeyChars(decodeString(""));
		s[79] = toKeyChars(decodeString(""));
		s[80] = toKeyChars(decodeString(""));
		s[81] = toKeyChars(decodeString(""));
		s[82] = toKeyChars(decodeString(""));
		s[83] = toKeyChars(decodeString(""));
		s[84] = toKeyChars(decodeString(""));
		s[85] = toKeyChars(decodeString(""));
		s[86] = toKeyChars(decodeString(""));
		s[87] = toKeyChars(decodeString(""));
		s[88] = toKeyChars(decodeString(""));
		s[89] = toKeyChars(decodeString(""));
		s[90] = toKeyChars(decodeString(""));
		s[91] = toKeyChars(decodeString(""));
		s[92] = toKeyChars(decodeString(""));
		s[93] = toKeyChars(decodeString(""));
		s[94] = toKeyChars(decodeString(""));
		s[95] = toKeyChars(decodeString(""));
		s[96] = toKeyChars(decodeString(""));
		s[97] = toKeyChars(decodeString(""));
		s[98] = toKeyChars(decodeString(""));
		strings = s;
	}

	private final Disposable parseLengthValue(String lengthStr) throws DrawException
	{
		// Empty input throws strings[15]. Otherwise the scanner's first length is returned with
		// its unit, and text it cannot read throws strings[14] followed by the input.
		if (StringUtils.isEmpty(lengthStr))
		{
			throw new DrawException(strings[15]);
		}
		TextScanner scanner = getScanner(lengthStr);
		try
		{
			Disposable length = scanner.nextLength();
			if (length != null)
			{
				return length;
			}
			else
			{
				throw new DrawException(strings[14] + lengthStr);
			}
		}
		finally
		{
			scanner.release();
		}
	}
}
