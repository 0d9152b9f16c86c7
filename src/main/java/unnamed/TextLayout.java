/*
 * Breaks styled text runs into line-break, whitespace and word nodes, places them inside a
 * rectangle and draws the word nodes. layout splits and measures the nodes, then runs arrangeFlow
 * to wrap them into rows, alignHorizontal and alignVertical to shift the rows for the chosen
 * alignment, and adjustRowPositions to line up runs of different heights within a row. Every pass
 * works in place on the shared items list, reading each node's rect (measured size) and writing
 * its padding (placed rectangle). Later passes find rows from a rise in padding.y and from break
 * nodes. render calls layout while laidOut is false and first sets pendingAlign, so arrangeFlow
 * also runs its justification pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TextLayout
{
	/**
	 * When set and pendingAlign is on, justifyRange repositions the nodes of each row; render also
	 * right-aligns rows against the measured area when this is set together with align 0.
	 */
	public boolean justified;
	public Rect3 bounds;
	/**
	 * Height of "A" in the base style times scaleY, set by layout; arrangeFlow uses it as the row
	 * step when a row has no measured text height yet, and alignVertical counts it for rows
	 * without text.
	 */
	public float lineHeight;
	/**
	 * Raw list of StructureNode objects; layout replaces entries with the nodes it splits off and
	 * arrangeFlow inserts split word heads, so the list grows and changes with each layout run.
	 */
	public ArrayList items;
	public LayoutParams params;
	public Font2 style;
	/**
	 * Multipliers applied to every measured node width (scaleX) and height (scaleY) and to
	 * lineHeight; both start at 1.
	 */
	public float scaleX;
	public float scaleY;
	public AbstractGraphics renderer;
	/**
	 * Handed to MathUtil.measureSize for every measurement made during layout and splitting.
	 */
	public boolean measureFlag = false;
	/**
	 * Set once layout has placed the nodes; while it is false, render clears every position and
	 * lays the text out again.
	 */
	public boolean laidOut = false;
	/**
	 * Turned on by render before layout; arrangeFlow runs its per-row justifyRange pass only when
	 * this is set.
	 */
	public boolean pendingAlign = false;
	
	/**
	 * Keeps bounds and params as given and fills items from the source one item at a time through
	 * ByteUtil2.addItem; both scales start at 1.
	 */
	public TextLayout(Rect3 bounds, LayoutParams params, Style source, Font2 style, boolean justified)
	{
		this.bounds = bounds;
		this.params = params;
        this.items = new ArrayList();
		for(int i = 0; i < source.count(); i++)
		{
			ByteUtil2.addItem(this.items, source.item(i));
		}
		this.style = style;
		scaleX = 1;
		scaleY = 1;
		this.justified = justified;
	}
	
	public TextLayout(Rect2 bounds, LayoutParams params, Style source, Font2 style, boolean justified)
	{
		// Builds a new Rect3 with the same position and size from the Rect2 and delegates to the
		// main constructor.
		this(new Rect3(bounds.x, bounds.y, bounds.width, bounds.height), params, source, style, justified);
	}
	
	/// <summary>
	/// Font size of the given font in whole pixels
	/// </summary>
	public final float pixelSize(Font2 font)
	{
		// Rounds the backend's line height for the font up to a whole number, so 13.2 gives 14; it
		// needs renderer to be set, which layout and render do.
		return (int) Math.ceil(renderer.backend.getLineHeight(font));
	}
	
	/// <summary>
	/// Splits the text into nodes, places them inside the bounds and returns the area they cover
	/// </summary>
	public Rect3 layout(AbstractGraphics renderer, boolean measureFlag)
	{
		// Stored first because pixelSize, splitText and the measuring steps read these fields
		// instead of taking parameters.
		this.renderer = renderer;
		this.measureFlag = measureFlag;
		// An empty or negative area returns Rect3.create() at once, leaving items untouched and
		// laidOut false.
		if (bounds.width <= 0 || bounds.height <= 0)
		{
			return Rect3.create();
		}
		lineHeight = this.renderer.backend.measureString("A", style).height * scaleY;
		if (items != null && items.size() > 0)
		{
			//separate new-lines
			int alignType = params.align;
			int mode = params.mode;
			ArrayList nodeList = items;
            NamedGroupPattern regex = new NamedGroupPattern("\\n", Pattern.DOTALL);
			for (int i = 0; i < nodeList.size(); i++)
			{
				StructureNode currentNode = ((StructureNode)nodeList.get(i));
				String text = currentNode.getName();
				// The limit of -1 keeps trailing empty parts, so "a\nb" becomes text "a", break,
				// text "b"; "a\n" becomes text "a", break; a lone "\n" becomes one break node.
				String[] parts = regex.pattern.split(text, -1);
				// Nodes without a newline are left in place and keep their original type.
				if (parts.length > 1)
				{
					for (int k = 0; k < parts.length; k++)
					{
						if (!"".equals(parts[k]))
						{
							// Each new node goes in at index i, in front of the original, and i
							// moves past it, so the original stays at index i until it is removed
							// below.
							nodeList.add(i, new StructureNode(parts[k], currentNode.parentNode, currentNode.nodeTag, currentNode.style, 2));
							i++;
						}
						else if ("".equals(parts[k]) && k == parts.length - 1)
						{
							// A final empty part means the text ended in a newline, whose break
							// node was already added in the previous round.
							break;
						}
						if (k != parts.length - 1)
						{
							//empty node marks the line break
							nodeList.add(i, new StructureNode("", currentNode.parentNode, currentNode.nodeTag, currentNode.style, 0));
							i++;
						}
					}
					// After the original is removed, i points at the node that followed it; i--
					// cancels the loop's increment so that node is still visited.
					nodeList.remove(i);
					i--;
				}
			}

			//separate whitespace into distinct nodes
            NamedGroupPattern spaceRegex = new NamedGroupPattern("(\\s){1,}", Pattern.DOTALL);
			// Each run of whitespace becomes one type-1 node and the text around the runs becomes
			// type-2 nodes, so "ab  cd" gives "ab", "  ", "cd".
			for (int i = 0; i < nodeList.size(); i++)
			{
				StructureNode currentNode = ((StructureNode)nodeList.get(i));
				String text = currentNode.getName();
				ArrayList matches = new ArrayList();
				int startAt = 0;
                int textLength = text.length();
				// Collects every whitespace run, each search starting at the end of the previous
				// match.
				while (startAt < textLength)
				{
                    PatternMatchResult match = new PatternMatchResult(spaceRegex, text);
                    if (!match.m.find(startAt)) break;
                    matches.add(new RegexMatchResult(match, true, text));
                    startAt = match.end();
                    // Stops if a match did not move the position forward, which would otherwise
                    // repeat the same match forever.
                    if (startAt == match.start())//empty match
                    {
						break;
					}
				}
				// Nodes without whitespace, break nodes among them since their text is empty, stay
				// in the list unchanged.
				if (matches.size() > 0)
				{
					int offset = 0;
					for (int k = 0; k < matches.size(); k++)
					{
						if (((RegexMatchResult)matches.get(k)).getStart() > 0 + offset)
						{
							// The end index works out to the match start, so this takes the text
							// between the previous run and this one: with "ab  cd", offset 0 and
							// start 2 give "ab".
							String subString = currentNode.getName().substring(offset, ((RegexMatchResult)matches.get(k)).getStart() - offset + offset);
							nodeList.add(i, new StructureNode(subString, currentNode.parentNode, currentNode.nodeTag, currentNode.style, 2));
							i++;
						}
						nodeList.add(i, new StructureNode((((RegexMatchResult)matches.get(k)).getMatchedText()), currentNode.parentNode, currentNode.nodeTag, currentNode.style, 1));
						i++;
						// offset moves past the run, 2 + 2 = 4 in the example.
						offset = ((RegexMatchResult)matches.get(k)).getStart() + (((RegexMatchResult)matches.get(k)).getMatchedText()).length();
						//Last Item -> add rest of the text node
						if (k == matches.size() - 1)
						{
							// The tail is added only when characters remain after the last run: 4
							// <= 5 gives "cd", while text ending in whitespace adds nothing.
							if (offset <= currentNode.getName().length() - 1)
							{
								String subString = currentNode.getName().substring(offset, currentNode.getName().length() - offset + offset);
								nodeList.add(i, new StructureNode(subString, currentNode.parentNode, currentNode.nodeTag, currentNode.style, 2));
								i++;
							}
						}
					}
					nodeList.remove(i);
					i--;
				}
			}

			//set nodesizes
			for (int i = 0; i < nodeList.size(); i++)
			{
				Size2 size;
				StructureNode currentNode = ((StructureNode)nodeList.get(i));
				// Break nodes are measured as "A" so they carry one line's height of their font,
				// which arrangeFlow uses as the row step past them.
				if (currentNode.nodeType != 0)
				{
					size = MathUtil.measureSize(this.renderer, measureFlag, currentNode.getName(), currentNode.parentNode);
				}
				else
				{
					size = MathUtil.measureSize(this.renderer, measureFlag, "A", currentNode.parentNode);
				}
				size.width *= scaleX;
				size.height *= scaleY;
				currentNode.rect = size;
			}
			//mode 0: no vertical alignment, mode 2: bottom, otherwise centered
			//align 0: left, align 1: centered, otherwise right
			if (params.mode == 0)
			{
				// Each branch runs arrangeFlow first; alignHorizontal then shifts only x and
				// alignVertical only y of nodes already placed, and adjustRowPositions comes last
				// so its per-row shift lands on top of both.
				if (params.align == 0)
				{
					//arrange nodes horizontally (left - right)

					arrangeFlow(items);
				}
				else if (params.align == 1)
				{
					//arrange nodes horizontally (left - right)

					arrangeFlow(items);
					alignHorizontal(items, bounds, true);
				}
				else
				{
					//arrange nodes horizontally (left - right)

					arrangeFlow(items);
					alignHorizontal(items, bounds, false);
				}
				adjustRowPositions(items);
			}
			else if (params.mode == 2)
			{
				//arrange nodes horizontally (left - right)

				if (params.align == 0)
				{
					arrangeFlow(items);
				}
				else if (params.align == 1)
				{
					arrangeFlow(items);
					alignHorizontal(items, bounds, true);
				}
				else
				{
					arrangeFlow(items);
					alignHorizontal(items, bounds, false);
				}
				// Mode 2 pushes the whole block to the bottom of the bounds.
				alignVertical(items, false);
				adjustRowPositions(items);
			}

			else
			{
				//arrange nodes horizontally (left - right)

				if (params.align == 0)
				{
					arrangeFlow(items);
					// Any mode other than 0 and 2 centers the block vertically.
					alignVertical(items, true);
					adjustRowPositions(items);
				}
				else if (params.align == 1)
				{
					arrangeFlow(items);
					alignHorizontal(items, bounds, true);
					alignVertical(items, true);
					adjustRowPositions(items);
				}
				else
				{
					arrangeFlow(items);
					alignHorizontal(items, bounds, false);
					alignVertical(items, true);
					adjustRowPositions(items);
				}
			}

			//Calculate real size
			float left = 0;
			float right = 0;
			float top = 0;
			float bottom = 0;
			// abort marks that no whitespace or text node has been seen yet; the first one seeds
			// the box and later ones widen it. Break nodes are left out because their padding
			// spans the whole bounds width.
			boolean abort = true;
			for (int i = 0; i < items.size(); i++)
			{
				StructureNode currentNode = ((StructureNode)items.get(i));
				if (currentNode.nodeType == 2 || currentNode.nodeType == 1)
				{
					if (abort)
					{
						//first
						left = currentNode.padding.x;
						top = currentNode.padding.y;
						right = currentNode.padding.right();
						bottom = currentNode.padding.bottom();
						abort = false;
					}
					else
					{
						if (currentNode.padding.x < left)
						{
							left = currentNode.padding.x;
						}
						if (currentNode.padding.y < top)
						{
							top = currentNode.padding.y;
						}
						if (currentNode.padding.right() > right)
						{
							right = currentNode.padding.right();
						}
						if (currentNode.padding.bottom() > bottom)
						{
							bottom = currentNode.padding.bottom();
						}
					}
				}
			}
			laidOut = true;
			// With no whitespace or text node the result is a zero-size rectangle at (0, 0); width
			// and height pass through MathUtil.ceilToInt, so left 10 and right 52.3 give a width
			// taken from 42.3.
			return new Rect3(left, top, MathUtil.ceilToInt(right - left), MathUtil.ceilToInt(bottom - top));
		}
		// Null or empty items also give Rect3.create() without setting laidOut.
		return Rect3.create();
	}
	
	/**
	 * Acts only when justified is set. It walks back from end past trailing whitespace and break
	 * nodes, which keep their x, to the range's last text node, gives that node x = bounds.x and
	 * then gives each earlier node the x just past the node placed before it. The k >= 0 checks
	 * stop a negative start from reading outside the list.
	 */
	public final void justifyRange(ArrayList list, int start, int end)
	{
		if (this.justified)
        {
			float x = this.bounds.x;
            int k = end;
			//skip trailing non-text nodes
			while (k >= start && k >= 0 && ((StructureNode)list.get(k)).nodeType != 2)
			{
				k--;
			}
			//place the nodes from the last one backwards, starting at the left edge
			while (k >= start && k >= 0)
			{
				StructureNode node = (StructureNode)list.get(k);
				node.padding.x = x;
				x += node.padding.width;
				k--;
			}
		}
	}
	
	/// <summary>
	/// Align (horizontal)
	/// </summary>
	/// <param name="alignToCenter">rows are centered if true, aligned to the right otherwise</param>
	public final void alignHorizontal(ArrayList nodes, Rect3 bounds, boolean alignToCenter)
	{
		// Rows are found by a rise in padding.y among non-break nodes; the first node never starts
		// a row because top begins at Float.MAX_VALUE. Each finished row adds one offset to
		// padding.x of every node from rowStart up to the node that opens the next row, break
		// nodes included. The bounds argument is used only for its width, so nodes keep the left
		// edge arrangeFlow gave them.
		int rowStart = 0;
		float top = Float.MAX_VALUE;
		float width = 0;
		for (int i = 0; i < nodes.size(); i++)
		{
			StructureNode currentNode = ((StructureNode)nodes.get(i));
			if (currentNode.nodeType != 0)
			{
				if (currentNode.padding.y > top)
				{
					//new line starts
					//leave out trailing space
					int k = i - 1;
					// Trailing whitespace widths come off the row width so the row aligns by its
					// visible text; the walk stops at the last text node and never reaches
					// rowStart itself.
					while (k > rowStart)
					{
						StructureNode node = ((StructureNode)nodes.get(k));
						if (node.nodeType == 2)
						{
							break;
						}
						if (node.nodeType == 1)
						{
							width -= node.rect.width;
						}
						k--;
					}
					float startX = 0;
					if (!alignToCenter)
					{
						// Example: bounds width 100 and row width 60 give startX 40 when
						// right-aligned.
						startX = bounds.width - width;
					}
					else
					{
						// The same row is shifted by (100 - 60) / 2 = 20 when centered.
						startX = (bounds.width - width) / 2;
					}
					//alignField
					for (int j = rowStart; j < i; j++)
					{
						StructureNode current =(StructureNode) nodes.get(j);
						current.padding.x += (startX);
					}
					rowStart = i;
					width = 0;
				}
				width += currentNode.rect.width;
				top =(currentNode.padding.y);
			}
		}
		//trailing whitespace
		for (int i = nodes.size() - 1; i > rowStart; i--)
		{
			StructureNode node =(StructureNode) nodes.get(i);
			if (node.nodeType == 2)
			{
				break;
			}
			if (node.nodeType == 1)
			{
				width -= node.rect.width;
			}
		}

		//alignField last row
        float diff = 0;
		// The row loop above never closes the last row, so it gets its own trailing-whitespace
		// trim and its own offset, applied up to the end of the list, break nodes included.
		if (alignToCenter)
		{
			diff = (bounds.width - width) / 2;
		}
		else
		{
			diff = bounds.width - width;
		}
		for (int i = rowStart; i < nodes.size(); i++)
		{
			StructureNode current = ((StructureNode)nodes.get(i));
			current.padding.x += (diff);
		}
	}
	
	/**
	 * Sums the stacked height of all rows by walking from the last node back, then shifts every
	 * node's padding.y by the free space: all of it for bottom alignment, half of it when
	 * centering. Example: bounds height 100 and rows totalling 40 give 60 at the bottom and 30
	 * centered. lastBottom holds the tallest text height of the row being walked, with
	 * -3.4028235E+38F marking that no text was seen yet, and lastY holds the y of the text node
	 * seen just before.
	 */
	public final void alignVertical(ArrayList nodes, boolean center)
	{
		//sum up the row heights from the bottom
		int k = nodes.size() - 1;
		float paddingBottom = 0;
        float lastBottom = -3.4028235E+38F;
        float lastY = -3.4028235E+38F;
		while (k >= 0)
		{
			StructureNode currentNode =(StructureNode) (nodes.get(k));
			if (!(currentNode.nodeType != 0))
            {
				// A break followed by a non-text node closes a row without text, which counts as
				// lineHeight; a break followed by text adds that row's tallest text, and a break
				// that is the last node adds nothing.
				if (k < nodes.size() - 1)
				{
					if (((StructureNode)nodes.get(k + 1)).nodeType != 2)
					{
						lastBottom = lineHeight;
					}
					paddingBottom += lastBottom;
				}
				lastBottom = -3.4028235E+38F;
				lastY = -3.4028235E+38F;
			}
			else if (currentNode.nodeType == 2)
            {
				// Walking backwards, a smaller y means the walk has crossed into the previous
				// wrapped row, so the row just finished is added.
				if (currentNode.padding.y < lastY)
                {
					//new line
					paddingBottom += lastBottom;
					lastBottom = -3.4028235E+38F;
				}
				lastY = currentNode.padding.y;
				if (currentNode.rect.height > lastBottom)
				{
					lastBottom = currentNode.rect.height;
				}
			}
			k--;
		}
		// Adds the first row, which no break node closes.
		if (lastBottom != -3.4028235E+38F)
		{
			paddingBottom += lastBottom;
		}
		float paddingTopRow = 0;
		//vertical offset for all rows
		if (center)
		{
			StructureNode first= (StructureNode) (nodes.get(0));
			StructureNode last = (StructureNode)MathStringHelpers.getListItemPlus(nodes, -1);
			paddingTopRow = (bounds.height - paddingBottom) / 2;
		}
		else
		{
			paddingTopRow = bounds.height - paddingBottom;
		}

		int k2 = nodes.size();
		int k3 = k2 - 1;
		// Every node moves, whitespace and breaks included, so the area layout measures afterwards
		// follows the text.
		while (k3 >= 0)
		{
				((StructureNode)nodes.get(k3)).padding.y += (paddingTopRow);
				k3--;
		}
	}
	
	/// <summary>
	/// splits a string before the first character that exceeds the given width
	/// </summary>
	public final String[] splitText(String s, float maxWidth, Font2 style)
	{
		// Measures growing prefixes with the renderer and measureFlag fields until one is wider
		// than maxWidth, then splits before the character that overflowed: if "ab" fits but "abc"
		// does not, "abcd" gives {"ab", "cd"}, and if the first character alone is too wide the
		// result is {"", "abcd"}. Null or empty input gives two empty strings and a single
		// character comes back whole without measuring. When the whole string fits, neither
		// element is assigned and both stay null.
		if (!(s != null && s.length() >= 1))
		{
			return new String[] {"", ""};
		}
		else
		{
			String[] back = new String[2] ;
			if (s.length() == 1)
			{
				return new String[] {s, ""};
			}
			for (int i = 1; i <= s.length(); i++)
			{
                String part = s.substring(0, i + 0);
                float width = MathUtil.measureSize(renderer, measureFlag, part, style).width;
				if (width > maxWidth)
				{
					back[0] = s.substring(0, i - 1 + 0);
					back[1] = s.substring(i - 1);
					break;
				}
			}
			return back;
		}
	}

	/// <summary>
	/// Lays the text out if necessary and draws all text nodes
	/// </summary>
	public void render(AbstractGraphics renderer, boolean measureFlag)
	{
		this.measureFlag = measureFlag;
		// This check guards only the loop that zeroes each node's position, so every layout starts
		// with all nodes at (0, 0).
		if (!laidOut)
		for(StructureNode node : (ArrayList<StructureNode>)items)
		{
			node.padding.x = 0;
			node.padding.y = 0;
		}
		Rect3 bounds = this.bounds;
		if (!laidOut)
        {
			pendingAlign = true;
			// Here bounds becomes the area layout returns, and the right-alignment below uses that
			// width instead of the field's.
			bounds = layout(renderer, measureFlag);
			if (justified && params.align == 0)
			{
				// With justify on and left alignment, rows are right-aligned against the width of
				// the area layout covered.
				alignHorizontal(items, bounds, false);
			}
		}
		else
        {			
			// Already laid out: only the renderer is replaced and all positions stay as they are.
			this.renderer = renderer;
		}

		for(StructureNode node : (ArrayList<StructureNode>)items)
		{
			// Only text nodes are drawn; whitespace and break nodes only hold positions.
			if(node.nodeType != 2) continue;
			Font2 parentNode = node.parentNode;
			float currentSize = pixelSize(parentNode);
			float unitsPerEm = 2048;
			// Font metrics are scaled by currentSize / unitsPerEm. baseLine is the node's y minus
			// half the gap between the scaled line spacing and the pixel size, plus the scaled
			// ascent. Example: currentSize 16, ascent 1536 and line spacing 2560 give 12 and 20,
			// so baseLine = y - 2 + 12 = y + 10.
			float internalLeading = parentNode.metrics.getAscent(parentNode.getStyle()) * currentSize / unitsPerEm;
			parentNode.metrics.getDescent(parentNode.getStyle());
			float base = parentNode.metrics.getLineSpacing(parentNode.getStyle()) * currentSize / unitsPerEm;

			float baseLine = node.padding.y - (base - currentSize) / 2 + internalLeading;

			MeasureContext context = new MeasureContext(MeasureContext.getDefault());
			ExclusiveFlags flags = node.style;
			if(flags.isNone())
			{
				// Unstyled nodes draw at their top-left position with a SolidBrush built from
				// nodeTag.
				this.renderer.drawStyledStringAt(node.getName(), node.parentNode, new SolidBrush(node.nodeTag), node.padding.getLocation(), context);
			}
			else//Node has style (like superscript, subscript, etc.)
			{					
				String text = node.getName();
				// fillWidth or fillHeight draws the text upper-cased. alignTop or alignBottom
				// (superscript or subscript) scales the size by 0.7, so a size of 10 becomes 7.
				if (flags.fillWidth || flags.fillHeight)
				{
					text = text.toUpperCase();
				}
				float size = node.parentNode.getSize();
				if (flags.alignBottom || flags.alignTop)
				{
					size = size * 0.7f;
				}
				Font2 scaledStyle = new Font2(node.parentNode.metrics, size, node.parentNode.getStyle());
				float x = node.padding.getLocation().x;
				float y = node.padding.getLocation().y;
				// Without an offset, styled text draws at the node's own position. With one, y is
				// taken from baseLine minus the scaled font's ascent at its own pixel size, minus
				// offset percent of currentSize, so a positive offset raises the text: baseLine
				// 110, base2 8, offset 33 and currentSize 20 give 110 - 8 - 6.6 = 95.4.
				if (flags.getOffset() != 0)
				{
                    float currentSize2 = pixelSize(scaledStyle);
                    scaledStyle.metrics.getDescent(scaledStyle.getStyle());
                    float base2 = currentSize2 * scaledStyle.metrics.getAscent(scaledStyle.getStyle()) / unitsPerEm;
                    scaledStyle.metrics.getLineSpacing(scaledStyle.getStyle());
					y = baseLine - base2 - (float) (flags.getOffset() / 100.0 * currentSize);
				}

				this.renderer.drawTextInternal(text, scaledStyle, new SolidBrush(node.nodeTag), x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, context);
			}
		}
	}
	
	/**
	 * Places nodes left to right from the bounds' top-left corner and wraps when a node would pass
	 * bounds.right(); each placed node's padding gets the current position and its rect. rowHeight
	 * tracks the tallest text on the current row, and -3.4028235E+38F means none yet, in which
	 * case lineHeight or the node's own height is the row step. Branches ending in continue keep
	 * rowHeight for the row, while those reaching break fall through to the reset after the
	 * switch. Split heads are inserted into the list, so the loop re-reads its size on each pass.
	 */
	public final void arrangeFlow(ArrayList nodes)
	{
		Point3 pos;
		pos = bounds.getLocation();
		float rowHeight = -3.4028235E+38F;
		for (int k = 0; k < nodes.size(); k++)
		{
			StructureNode node = (StructureNode)nodes.get(k);
			float spaceLeft = bounds.right() - pos.x;
			switch (node.nodeType)
			{
				case 0://new Line
				{
					// A break node spans the whole bounds width at the current y.
					node.padding = new Rect3(bounds.x, pos.y, bounds.width, node.rect.height);
					pos.x = bounds.getLocation().x;
					StructureNode previous = null;
					if (k > 0)
					{
						previous = (StructureNode)nodes.get(k - 1);
					}
					//after trailing whitespace only move down if the row holds text
					if (spaceLeft != bounds.right() - bounds.x && previous != null && previous.nodeType == 1)
					{
						// spaceLeft was taken before pos.x went back, so it shows whether the row
						// held anything. When the row ends in whitespace, the walk goes back over
						// nodes not at the left edge: reaching a text node sets hasText, reaching
						// a node at bounds.x stops it. A row holding only whitespace therefore
						// does not move y.
						boolean hasText = false;
						int last = k - 1;
						while (k > 0)
						{
							StructureNode node2 = ((StructureNode)nodes.get(last));
							if (node2.nodeType == 2)
							{
								hasText = true;
								break;
							}
							if (node2.padding.x != bounds.x)
							{
								last--;
								continue;
							}
							break;
						}
						if (hasText)
						{
							// The step is the row's tallest text or, if the row had none, the
							// break's own height.
							pos.y += (rowHeight == -3.4028235E+38F ? node.rect.height : rowHeight);
						}
					}
					else
					{
						pos.y += (rowHeight == -3.4028235E+38F ? node.rect.height : rowHeight);
					}
					break;
				}
				case 1://whitespace
					// A whitespace run that fits is placed and keeps the row open.
					if (node.rect.width <= spaceLeft)
					{
						//newWord
						node.padding.setPosition(pos);
						node.padding.setSize(node.rect);
						pos.x += node.rect.width;
						continue;
					}
					else if (spaceLeft != 0)
					{
						//no space left
						node.rect.width = spaceLeft;
						node.padding.setPosition(pos);
						node.padding.setSize(node.rect);
						pos.x = bounds.x;
						pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
					}
					else
					{
						//row is full
						node.rect.width = spaceLeft;
						node.padding.setPosition(pos);
						node.padding.setSize(node.rect);
						pos.x = bounds.x;
					}
					break;
				case 2://text
					{
						StructureNode previous2 = null;
						if (k > 0)
						{
							previous2 = (StructureNode)nodes.get(k - 1);
						}
						int indice = k + 1;
						StructureNode next = null;
						if (indice < nodes.size())
						{
							next = (StructureNode)nodes.get(indice);
						}
						//word after whitespace
						if (previous2 != null && previous2.nodeType == 1)
						{
							// Adjacent text nodes, such as runs in different styles, form one word
							// and must wrap together, so their widths are summed until the sum
							// passes spaceLeft. Example: "bold" (30) and "er" (12) with 40 left
							// give 42, so the word does not fit.
							float nextWidth = node.rect.width;
							if (nextWidth <= spaceLeft)
							{
								//add the widths of the directly following text nodes
								for (; indice < nodes.size() && next.nodeType == 2; indice++)
								{
									next = ((StructureNode)nodes.get(indice));
									if (next.nodeType != 2)
									{
										break;
									}
									nextWidth += next.rect.width;
									if (nextWidth > spaceLeft)
									{
										break;
									}
								}
								if (!(nextWidth < spaceLeft))
								{
									if (nextWidth == spaceLeft)
									{
										//the word fills the rest of the row
										for (; k < indice; k++)
										{
											next = ((StructureNode)nodes.get(k));
											next.padding.setPosition(pos);
											next.padding.setSize(next.rect);
											if (rowHeight < next.rect.height)
											{
												rowHeight = next.rect.height;
											}
											pos.x += next.rect.width;
										}
										// k-- cancels the loop's increment so processing resumes
										// at indice, the first node after the word; the y step
										// uses the last placed node's height and pos.x stays at
										// the right edge.
										k--;
										pos.y += next.rect.height;
										rowHeight = -3.4028235E+38F;
										continue;
									}
									// k-- makes the loop handle the same node again, now at the
									// start of the next row.
									if (pos.x != bounds.x)
									{
										//the word doesn't fit: retry it on the next row
										pos.x = bounds.x;
										pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
										k--;
										rowHeight = -3.4028235E+38F;
										continue;
									}
									//the word is wider than a whole row: split it
									for (; k < indice; k++)
									{
										StructureNode current = ((StructureNode)nodes.get(k));
										spaceLeft -= current.rect.width;
										if (spaceLeft < 0)
										{
											// If the overflow happens after other nodes of the
											// word were placed, the row wraps and the inner loop
											// stops; the outer loop then retries the overflowing
											// node.
											if (pos.x != bounds.x)
											{
												pos.x = bounds.x;
												pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
												rowHeight = -3.4028235E+38F;
												break;
											}
											// At the left edge the node is split at the full
											// bounds width: the head is inserted before it as a
											// new text node, and the node keeps the remainder,
											// measured again, and is placed on the next row.
											String[] splittedWord = splitText(current.getName(), bounds.width, current.parentNode);
											StructureNode newNode = new StructureNode(splittedWord[0], current.parentNode, current.nodeTag, node.style, 2);
											newNode.padding = new Rect3(pos, new Size2(spaceLeft, current.rect.height));
											newNode.rect = newNode.padding.size();
											nodes.add(k, newNode);
											current.name = splittedWord[1];
											current.rect = MathUtil.measureSize(this.renderer, measureFlag, current.getName(), current.parentNode);
											rowHeight = (rowHeight < current.rect.height ? current.rect.height : rowHeight);
											pos.x = bounds.x;
											pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
											rowHeight = -3.4028235E+38F;
										}
										current.padding.setPosition(pos);
										current.padding.setSize(current.rect);
										if (rowHeight < current.rect.height)
										{
											rowHeight = current.rect.height;
										}
										pos.x += current.rect.width;
									}
								}
								else
								{
									//align all nodes of the word in this row
									for (; k < indice; k++)
									{
										StructureNode nextRectNode = ((StructureNode)nodes.get(k));
										nextRectNode.padding.setPosition(pos);
										nextRectNode.padding.setSize(nextRectNode.rect);
										if (rowHeight < nextRectNode.rect.height)
										{
											rowHeight = nextRectNode.rect.height;
										}
										pos.x += nextRectNode.rect.width;
									}
								}
								// The inner loop leaves k at the index it stopped on; k-- cancels
								// the loop's increment so the outer loop resumes there.
								k--;
								continue;
							}
							//the word doesn't fit behind the whitespace: start a new row
							pos.x = bounds.x;
							// The node alone is wider than the space after the whitespace, so it
							// moves to a new row and rowHeight starts from this node.
							pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
							rowHeight = node.rect.height;
							// This equals the full bounds width because pos.x was just reset.
							float spaceLeftNextLine = bounds.right() - pos.x;
							if (nextWidth < spaceLeftNextLine)
							{
								node.padding.setPosition(pos);
								node.padding.setSize(node.rect);
								pos.x += node.rect.width;
								continue;
							}
							else if (nextWidth == spaceLeftNextLine)
							{
								node.padding.setPosition(pos);
								node.padding.setSize(node.rect);
								pos.x = bounds.x;
								pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
							}
							else
							{
								String[] splittedWord = splitText(node.getName(), spaceLeftNextLine, node.parentNode);
								// pos.x equals bounds.x after the reset, so when splitText leaves
								// one part empty only the row advances.
								if (pos.x == bounds.x && splittedWord.length == 2 && ("".equals(splittedWord[0]) || "".equals(splittedWord[1])))
								{
									pos.x = bounds.x;
									pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
								}
								else
								{
									// An empty head keeps the same node for the next pass through
									// k--.
									if ("".equals(splittedWord[0]))
									{
										k--;
										rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
										continue;
									}
									//split this word
									StructureNode newNode = new StructureNode(splittedWord[0], node.parentNode, node.nodeTag, node.style, 2);
									newNode.padding = new Rect3(pos, new Size2(spaceLeftNextLine, node.rect.height));
									newNode.rect = newNode.padding.size();
									// The head is inserted at k; after the break and the loop's
									// increment, the next pass handles the remainder node at k + 1
									// on the new row.
									nodes.add(k, newNode);

									node.name = splittedWord[1];
									node.rect = MathUtil.measureSize(this.renderer, measureFlag, node.getName(), node.parentNode);
									rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
									pos.x = bounds.x;
									pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
								}
							}
						}
						else//word not preceded by whitespace
						{
							float nextWidth = node.rect.width;
							// A word not after whitespace (first node, or right after a break or
							// another text node) that strictly fits keeps the row open with
							// continue, so a following text node can join it.
							if (nextWidth < spaceLeft)
							{
								node.padding.setPosition(pos);
								node.padding.setSize(node.rect);
								rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
								pos.x += node.rect.width;
								continue;
							}
							else if (nextWidth == spaceLeft)
							{
								node.padding.setPosition(pos);
								node.padding.setSize(node.rect);
								rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
								pos.x += node.rect.width;
								pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);

								// The exact fit has already ended the row, so a break right after
								// it gets a zero-width rect at the new y and is skipped with k++
								// to avoid advancing twice.
								if (next != null && next.nodeType == 0)
								{
									//the following line break already ends this row
									next.padding = new Rect3(bounds.x, pos.y, 0, lineHeight);
									pos.x = bounds.x;
									k++;//Skip Newline!
								}
							}
							else
							{
								String[] splittedWord = splitText(node.getName(), spaceLeft, node.parentNode);
								// The node is split at spaceLeft unless it sits at the left edge
								// and one part is empty, in which case only the row advances.
								if (!(pos.x == bounds.x && splittedWord.length == 2 && ("".equals(splittedWord[0]) || "".equals(splittedWord[1]))))
								{
									if ("".equals(splittedWord[0]))
									{
										// With an empty head, k-- and the break below make the
										// loop handle the same node again on the next row.
										k--;
										rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
									}
									else
									{
										//split this word
										StructureNode newNode = new StructureNode(splittedWord[0], node.parentNode, node.nodeTag, node.style, 2);
										newNode.padding = new Rect3(pos, new Size2(spaceLeft, node.rect.height));
										newNode.rect = newNode.padding.size();
										nodes.add(k, newNode);
										node.name = splittedWord[1];
										node.rect = MathUtil.measureSize(this.renderer, measureFlag, node.getName(), node.parentNode);
										rowHeight = (rowHeight < node.rect.height ? node.rect.height : rowHeight);
									}
								}
								// Every case where the node does not fit ends by moving to the
								// next row.
								pos.x = bounds.x;
								pos.y += (rowHeight == -3.4028235E+38F ? lineHeight : rowHeight);
							}
						}
						break;
					}
				default:
					// Other node types are skipped without resetting rowHeight.
					continue;
			}
			// Reached only through break, so the next row starts with no measured height.
			rowHeight = -3.4028235E+38F;
		}
		// A row ends at a y rise among non-break nodes or at a break node; each finished range,
		// break excluded, goes to justifyRange, and so does the range after the last row end.
		// Example: text, space, text, break, text gives ranges 0..2 and 4..4.
		if (pendingAlign)
		{
			float top = Float.MAX_VALUE;
			int rowStart = 0;
			//justify each row
			for (int i = 0; i < nodes.size(); i++)
			{
				StructureNode node = ((StructureNode)nodes.get(i));
				if (node.nodeType != 0)
				{
					if (node.padding.y > top)
					{
						//new line starts
						if (i - 1 >= rowStart)
						{
							justifyRange((nodes), rowStart, i - 1);
						}
						rowStart = i;
					}
				}
				else
				{
					//is ending line
					if (i - 1 >= rowStart)
					{
						justifyRange((nodes), rowStart, i - 1);
					}
					rowStart = i + 1;
				}
				top = node.padding.y;
			}
			//justify last row
			justifyRange((nodes), rowStart, nodes.size() - 1);
		}
	}
	
	/**
	 * For each row whose text nodes differ in height, moves the shorter ones vertically using the
	 * metrics of the row's tallest text node, scaled by pixelSize / unitsPerEm (2048). Rows are
	 * found by a rise in padding.y among text nodes only; a row is closed when the first node of
	 * the next row is met, before that node updates minHeight, maxHeight and tallestNode. Nodes
	 * within 1 pixel of the tallest (padding.height + 1 >= maxHeight) stay put.
	 */
	public final void adjustRowPositions(ArrayList nodes)
	{
		float top = Float.MAX_VALUE;
		float maxHeight = -3.4028235E+38F;
		float minHeight = Float.MAX_VALUE;
		int rowStart = 0;
		StructureNode tallestNode = null;//Hold reference to largest node in group for calculating internal leading
		for (int i = 0; i < nodes.size(); i++)
		{
			StructureNode node = ((StructureNode)nodes.get(i));
			if (node.nodeType == 2)
			{
				//is a Node
				if (node.padding.y > top)
				{
					//finalize last row
					if (minHeight != maxHeight)
					{
						Font2 style = tallestNode.parentNode;
						float unitsPerEm = 2048;
						float internalLeading = pixelSize(style) * style.metrics.getAscent(style.getStyle()) / unitsPerEm;
						float externalLeading = pixelSize(style) * style.metrics.getDescent(style.getStyle()) / unitsPerEm;
						// base is the tallest font's scaled line spacing minus its scaled ascent
						// and descent. Example: pixelSize 32 with ascent 1536, descent 512 and
						// line spacing 2560 gives 24, 8 and 40, so base = 8.
						float base = pixelSize(style) * style.metrics.getLineSpacing(style.getStyle()) / unitsPerEm - internalLeading - externalLeading;
						for (int k = rowStart; k < i; k++)
						{
							StructureNode current = ((StructureNode)nodes.get(k));
							if (current.nodeType == 2 && current.padding.height + 1 < maxHeight)
							{
								Font2 parentNode = current.parentNode;
								float currentSize = pixelSize(parentNode);
								parentNode.metrics.getDescent(parentNode.getStyle());
								float currentLeading = currentSize * parentNode.metrics.getAscent(parentNode.getStyle()) / unitsPerEm;
								parentNode.metrics.getLineSpacing(parentNode.getStyle());
								// The shift is (tallest ascent - own ascent - base) times scaleY:
								// continuing the example, a node with pixelSize 16 and ascent 1536
								// has 12, so it moves down by 24 - 12 - 8 = 4.
								current.padding.y = (internalLeading - currentLeading - base) * scaleY + current.padding.y;
							}
						}
					}
					rowStart = i;
					minHeight = Float.MAX_VALUE;
					maxHeight = -3.4028235E+38F;
				}
				top = (node.padding.y);
				if (node.rect.height < minHeight)
				{
					minHeight = node.rect.height;
				}
				if(node.rect.height > maxHeight)
				{
					maxHeight = node.rect.height;
					tallestNode = node;
				}
			}
		}
		//finalize last row
		if(minHeight != maxHeight && minHeight != Float.MAX_VALUE && maxHeight != -3.4028235E+38F && tallestNode != null)
        {
            // The sentinel checks guarding this last-row pass matter when no text node exists at
            // all: minHeight and maxHeight then still differ while tallestNode is null.
            Font2 parentNode = tallestNode.parentNode;
            float currentSize = pixelSize(parentNode);
            float unitsPerEm = 2048;
            float internalLeading = parentNode.metrics.getAscent(parentNode.getStyle()) * currentSize / unitsPerEm;
            float externalLeading = parentNode.metrics.getDescent(parentNode.getStyle()) * currentSize / unitsPerEm;
            float base = currentSize * parentNode.metrics.getLineSpacing(parentNode.getStyle()) / unitsPerEm - internalLeading - externalLeading;
            for (int k = rowStart; k < nodes.size(); k++)
            {
                StructureNode current = ((StructureNode)nodes.get(k));
                if (current.nodeType == 2 && current.padding.height + 1 < maxHeight)
                {
                    Font2 currentFont = current.parentNode;
                    float currentSize2 = pixelSize(currentFont);
                    currentFont.metrics.getDescent(currentFont.getStyle());
                    float currentLeading = currentSize2 * currentFont.metrics.getAscent(currentFont.getStyle()) / unitsPerEm;
                    currentFont.metrics.getLineSpacing(currentFont.getStyle());

                    current.padding.y = (internalLeading - currentLeading - base) * scaleY + current.padding.y;
                }
            }
        }
	}
}
