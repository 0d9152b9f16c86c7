/*
 * Positions one chart element in pixels from stored coordinates kept in scale units; the element's
 * kind picks the unit, which is 4000, or 1000 for some kinds when not inline. updateBounds
 * rebuilds bounds from baseBounds on every call. It then applies the scaled size and the x and y
 * offsets for the kind, keeping the box at least 5 pixels inside the context. isEmpty, and every
 * check built on it, calls updateBounds first. getNormalizedBounds and getTargetBounds work the
 * other way, turning pixel boxes back into scale units. Setters store user values and clear the
 * matching auto flag, and the font and fill color are created lazily from the context.
 */
package unnamed;

public class LayoutElement2 implements StyleHost {
    /**
     * Starting box that updateBounds copies into bounds at the start of every call; updateBounds
     * only reads it.
     */
    public Rect2 baseBounds;
    /**
     * Pixel result of the last updateBounds. Readers should call updateBounds first, as isEmpty
     * and getNormalizedBounds do.
     */
    public Rect2 bounds;
    public DrawObject context;
    public Font2 font;
    /**
     * fixedHeight and fixedWidth are the pixel extents used for scaling when the kind is not 1, 8
     * or 10 and the element is not inline. Otherwise the context size minus 10 is used.
     */
    public int fixedHeight;
    public int fixedWidth;
    /**
     * posX, posY, width and height are in scale units, not pixels. For example, with scale 4000 a
     * posX of 2000 is half of the horizontal extent.
     */
    public int posX;
    public int posY;
    public int width;
    public int height;
    /**
     * A true xAuto or yAuto keeps the base box position on that axis. A true autoSize means the
     * stored width and height are not applied.
     */
    public boolean xAuto;
    public boolean yAuto;
    public boolean autoSize;
    public Object owner;
    /**
     * Inline switches kinds 9, 12, 13 and 16 to scale 4000 and to extents taken from the context,
     * and sends them down the absolute placement path in updateBounds.
     */
    public boolean inline;
    public boolean disposed;
    public ExclusiveFlags state;
    /**
     * Selects the scaling and placement rules. The code treats kinds 0, 1, 8, 9, 10, 12, 13 and 16
     * specially, and any other value falls to the default branches.
     */
    public int kind;
    public Color2 styleHolder;
    public Property layoutHelper;
    public Painter renderer;
    public boolean visible = true;
    public int availableWidth;
    public int availableHeight;

    /** Shown and given room by layout. */
    public boolean isActive() {
        return visible && !isEmpty();
    }

    /** The element got no room: nothing is drawn on it. */
    public boolean getSecondarySurface() {
        return isEmpty();
    }

    public boolean isEmpty() {
        // Because bounds are rebuilt first, the answer reflects the current fields. A zero or
        // negative width or height counts as empty.
        this.updateBounds();
        return this.bounds.width <= 0 || this.bounds.height <= 0;
    }

    public void release(boolean releaseAll) {
        // The disposed flag makes release do its work once. Later calls, including the one from
        // finalize, do nothing.
        if (!this.disposed) {
            if (releaseAll) {
                if (this.font != null && this.font == null) {
                    throw null;
                }
                // Only a full release frees the renderer. release(false), as used by finalize,
                // just marks the element disposed.
                if (this.renderer != null) {
                    this.renderer.release();
                }
            }

            this.disposed = true;
        }
    }

    public Rect2 getNormalizedBounds() {
        this.updateBounds();
        // Works on a copy of the freshly updated bounds, so bounds itself stays in pixels.
        Rect2 rect = new Rect2(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        // Removes the 5-pixel margin that placement adds, but only from values above 5; a value of
        // 5 or less stays as it is.
        if (rect.x > 5) {
            rect.x -= 5;
        }

        if (rect.y > 5) {
            rect.y -= 5;
        }

        // These pixel extents serve as the 4000-unit range. They equal getContentHeight and
        // getContentWidth for kinds 1, 8 and 10.
        int availableHeight = this.context.getHeight() - 10;
        int availableWidth = this.context.getWidth() - 10;
        int fontSize = 14;
        // For kind 12 the owner's rank decides the axis mapping, and rank 6 swaps x and y.
        if (this.kind == 12) {
            fontSize = (this.owner instanceof UiElement ? (UiElement) this.owner : ((Link) this.owner).list.owner).rank;
        }

        // pixelX keeps the pixel x, because rect.x is overwritten before the swapped y needs it.
        int pixelX = rect.x;
        if (this.kind == 12) {
            if (fontSize == 6) {
                rect.x = MathUtil.round(4000.0 * rect.y / (double) availableHeight);
            } else {
                // Example: a context width of 810 gives availableWidth 800. A pixel x of 405
                // becomes 400 after the margin step, and 4000 * 400 / 800 = 2000.
                rect.x = MathUtil.round(4000.0 * rect.x / (double) availableWidth);
            }
        } else {
            rect.x = MathUtil.round(4000.0 * rect.x / (double) availableWidth);
        }

        if (this.kind == 12) {
            if (fontSize == 6) {
                rect.y = MathUtil.round(4000.0 * pixelX / (double) availableWidth);
            } else {
                rect.y = MathUtil.round(4000.0 * rect.y / (double) availableHeight);
            }
        } else {
            rect.y = MathUtil.round(4000.0 * rect.y / (double) availableHeight);
        }

        // Width and height are never swapped, even for rank 6.
        rect.width = MathUtil.round(4000.0 * rect.width / (double) availableWidth);
        rect.height = MathUtil.round(4000.0 * rect.height / (double) availableHeight);
        return rect;
    }

    public Font2 ensureFont() {
        // The first call creates the font. Kind 0 gets Arial at size 10 and the default color;
        // other kinds take both from the context, overwriting any fill set through setFill.
        if (this.font == null) {
            if (this.kind == 0) {
                this.font = MathUtil.createFont("Arial", 10.0F, 0);
                this.styleHolder = Color2.defaultColor();
            } else {
                this.font = MathUtil.toFont(this.context.getRenderContext());
                this.styleHolder = this.context.mainSurface.getFillColor();
            }
        }

        return this.font;
    }

    @Override
    public void finalize() {
        this.release(false);
    }

    public void updateBounds() {
        this.bounds.x = this.baseBounds.x;
        this.bounds.y = this.baseBounds.y;
        this.bounds.width = this.baseBounds.width;
        this.bounds.height = this.baseBounds.height;
        // For kind 12 this is the owner's rank, not a text size; every other kind gets 14.
        int fontSize = this.getFontSize();
        // Kind 12 with rank 44 or 35 keeps the base box unchanged and skips every later step.
        if (this.kind == 12 && (fontSize == 44 || fontSize == 35)) {
            return;
        }

        // Only an explicit size (autoSize false) on kind 10 replaces the base size. Other kinds
        // keep the base width and height.
        if (!this.autoSize && this.kind == 10) {
            Point4 size = this.getScaledSize();
            this.bounds.width = size.x;
            this.bounds.height = size.y;
        }

        // With xAuto set, x stays at the base box value.
        if (!this.xAuto) {
            // Non-inline kinds 12, 16, 8, 9 and 13 take their offset from the base x. The
            // innermost branch handles every other kind and all inline elements, and places x
            // absolutely.
            if (this.kind != 12 || this.inline) {
                if (this.kind != 16 || this.inline) {
                    if (this.kind != 8 || this.inline) {
                        if (this.kind != 9 || this.inline) {
                            if (this.kind != 13 || this.inline) {
                                // Kind 1 keeps the base x. Kind 10 uses the scaled position plus
                                // the 5-pixel margin, and the rest use the scaled position alone.
                                if (this.kind != 1) {
                                    if (this.kind == 10) {
                                        this.bounds.x = this.getScaledPosX();
                                        this.bounds.x += 5;
                                    } else {
                                        this.bounds.x = this.getScaledPosX();
                                    }
                                }
                            } else {
                                // Adds the offset to the base x. When the owner is an ItemElement
                                // and the kind is 9, the owner's position side decides the
                                // direction.
                                int pos = this.bounds.x;
                                if (this.owner instanceof ItemElement && this.kind == 9) {
                                    ItemElement axis = (ItemElement) this.owner;
                                    int side = axis.position;
                                    // Sides 1 and 2 add the offset when inverted and subtract it
                                    // otherwise. Sides 0 and 3 add an offset computed from posY,
                                    // and any other side adds the posX offset.
                                    if (side != 1 && side != 2) {
                                        if (side != 0 && side != 3) {
                                            pos += this.getScaledPosX();
                                        } else {
                                            // posX is swapped for posY only for the scaled call,
                                            // then restored, so getScaledPosX measures posY along
                                            // the x scale.
                                            int saved = this.posX;
                                            this.posX = this.posY;
                                            pos += this.getScaledPosX();
                                            this.posX = saved;
                                        }
                                    } else if (axis.inverted) {
                                        pos += this.getScaledPosX();
                                    } else {
                                        pos -= this.getScaledPosX();
                                    }
                                } else {
                                    pos += this.getScaledPosX();
                                }

                                // Keeps x at least 5, then pulls the box back when its right edge
                                // plus 5 would pass the context width; e.g. context width 810 and
                                // box width 100 give x = 705. The second rule wins, so a box wider
                                // than the context can end left of 5.
                                this.bounds.x = pos < 5 ? 5 : pos;
                                if (this.bounds.getRight() + 5 > this.context.getWidth()) {
                                    this.bounds.x = this.context.getWidth() - 5 - this.bounds.width;
                                }
                            }
                        } else {
                            int pos = this.bounds.x;
                            if (this.owner instanceof ItemElement && this.kind == 9) {
                                ItemElement axis = (ItemElement) this.owner;
                                int side = axis.position;
                                if (side != 1 && side != 2) {
                                    if (side != 0 && side != 3) {
                                        pos += this.getScaledPosX();
                                    } else {
                                        int saved = this.posX;
                                        this.posX = this.posY;
                                        pos += this.getScaledPosX();
                                        this.posX = saved;
                                    }
                                } else if (axis.inverted) {
                                    pos += this.getScaledPosX();
                                } else {
                                    pos -= this.getScaledPosX();
                                }
                            } else {
                                pos += this.getScaledPosX();
                            }

                            this.bounds.x = pos < 5 ? 5 : pos;
                            if (this.bounds.getRight() + 5 > this.context.getWidth()) {
                                this.bounds.x = this.context.getWidth() - 5 - this.bounds.width;
                            }
                        }
                    } else {
                        int pos = this.bounds.x;
                        if (this.owner instanceof ItemElement && this.kind == 9) {
                            ItemElement axis = (ItemElement) this.owner;
                            int side = axis.position;
                            if (side != 1 && side != 2) {
                                if (side != 0 && side != 3) {
                                    pos += this.getScaledPosX();
                                } else {
                                    int saved = this.posX;
                                    this.posX = this.posY;
                                    pos += this.getScaledPosX();
                                    this.posX = saved;
                                }
                            } else if (axis.inverted) {
                                pos += this.getScaledPosX();
                            } else {
                                pos -= this.getScaledPosX();
                            }
                        } else {
                            pos += this.getScaledPosX();
                        }

                        this.bounds.x = pos < 5 ? 5 : pos;
                        if (this.bounds.getRight() + 5 > this.context.getWidth()) {
                            this.bounds.x = this.context.getWidth() - 5 - this.bounds.width;
                        }
                    }
                } else {
                    int pos = this.bounds.x;
                    if (fontSize != 6 && fontSize != 7 && fontSize != 8) {
                        pos += this.getScaledPosX();
                    } else {
                        int saved = this.posX;
                        this.posX = this.posY;
                        pos -= this.getScaledPosX();
                        this.posX = saved;
                    }

                    this.bounds.x = pos < 5 ? 5 : pos;
                    if (this.bounds.getRight() + 5 > this.context.getWidth()) {
                        this.bounds.x = this.context.getWidth() - 5 - this.bounds.width;
                    }
                }
            } else {
                // Kind 12 not inline: owner ranks 6, 7 and 8 subtract an offset computed from
                // posY, while other ranks add the posX offset.
                int pos = this.bounds.x;
                if (fontSize != 6 && fontSize != 7 && fontSize != 8) {
                    pos += this.getScaledPosX();
                } else {
                    int saved = this.posX;
                    this.posX = this.posY;
                    pos -= this.getScaledPosX();
                    this.posX = saved;
                }

                this.bounds.x = pos < 5 ? 5 : pos;
                if (this.bounds.getRight() + 5 > this.context.getWidth()) {
                    this.bounds.x = this.context.getWidth() - 5 - this.bounds.width;
                }
            }
        }

        // With yAuto set, y stays at the base value. The y steps mirror the x steps, except that
        // kind 1 returns early and the ItemElement sides are handled differently.
        if (!this.yAuto) {
            if (this.kind == 12 && !this.inline || this.kind == 16 && !this.inline) {
                int pos = this.bounds.y;
                if (fontSize != 6 && fontSize != 7 && fontSize != 8) {
                    pos += this.getScaledPosY();
                } else {
                    int saved = this.posY;
                    this.posY = this.posX;
                    pos -= this.getScaledPosY();
                    this.posY = saved;
                }

                // Same 5-pixel floor as for x, with the bottom edge checked against the context
                // height.
                this.bounds.y = pos < 5 ? 5 : pos;
                if (this.bounds.getBottom() + 5 > this.context.getHeight()) {
                    this.bounds.y = this.context.getHeight() - 5 - this.bounds.height;
                }
            } else if (this.kind != 8 || this.inline) {
                if (this.kind != 9 || this.inline) {
                    if (this.kind != 13 || this.inline) {
                        // Kind 1 keeps the base y, and returning here ends the update.
                        if (this.kind == 1) {
                            return;
                        }

                        if (this.kind == 10) {
                            this.bounds.y = this.getScaledPosY();
                            this.bounds.y += 5;
                        } else {
                            this.bounds.y = this.getScaledPosY();
                        }
                    } else {
                        int pos = this.bounds.y;
                        if (this.owner instanceof ItemElement && this.kind == 9) {
                            ItemElement axis = (ItemElement) this.owner;
                            int side = axis.position;
                            if (side != 1 && side != 2) {
                                if (side == 0 || side == 3) {
                                    int saved = this.posY;
                                    this.posY = this.posX;
                                    if (axis.inverted) {
                                        pos -= this.getScaledPosY();
                                    } else {
                                        pos += this.getScaledPosY();
                                    }

                                    this.posY = saved;
                                } else {
                                    pos += this.getScaledPosY();
                                }
                            } else {
                                pos -= this.getScaledPosY();
                            }
                        } else {
                            pos += this.getScaledPosY();
                        }

                        this.bounds.y = pos < 5 ? 5 : pos;
                        if (this.bounds.getBottom() + 5 > this.context.getHeight()) {
                            this.bounds.y = this.context.getHeight() - 5 - this.bounds.height;
                        }
                    }
                } else {
                    int pos = this.bounds.y;
                    // Sides 1 and 2 always subtract here, unlike on the x axis where inversion
                    // decides. Sides 0 and 3 use posX in place of posY and subtract only when
                    // inverted.
                    if (this.owner instanceof ItemElement && this.kind == 9) {
                        ItemElement axis = (ItemElement) this.owner;
                        int side = axis.position;
                        if (side != 1 && side != 2) {
                            if (side == 0 || side == 3) {
                                int saved = this.posY;
                                this.posY = this.posX;
                                if (axis.inverted) {
                                    pos -= this.getScaledPosY();
                                } else {
                                    pos += this.getScaledPosY();
                                }

                                this.posY = saved;
                            } else {
                                pos += this.getScaledPosY();
                            }
                        } else {
                            pos -= this.getScaledPosY();
                        }
                    } else {
                        pos += this.getScaledPosY();
                    }

                    this.bounds.y = pos < 5 ? 5 : pos;
                    if (this.bounds.getBottom() + 5 > this.context.getHeight()) {
                        this.bounds.y = this.context.getHeight() - 5 - this.bounds.height;
                    }
                }
            } else {
                int pos = this.bounds.y;
                if (this.owner instanceof ItemElement && this.kind == 9) {
                    ItemElement axis = (ItemElement) this.owner;
                    int side = axis.position;
                    if (side == 1 || side == 2) {
                        pos -= this.getScaledPosY();
                    } else if (side == 0 || side == 3) {
                        int saved = this.posY;
                        this.posY = this.posX;
                        if (axis.inverted) {
                            pos -= this.getScaledPosY();
                        } else {
                            pos += this.getScaledPosY();
                        }

                        this.posY = saved;
                    } else {
                        pos += this.getScaledPosY();
                    }
                } else {
                    pos += this.getScaledPosY();
                }

                this.bounds.y = pos < 5 ? 5 : pos;
                if (this.bounds.getBottom() + 5 > this.context.getHeight()) {
                    this.bounds.y = this.context.getHeight() - 5 - this.bounds.height;
                }
            }
        }
    }

    /**
     * Converts height from scale units to pixels using the content width extent. For example,
     * scale 4000, content width 600 and height 1000 give 150.
     */
    public int getScaledHeight() {
        return MathUtil.round((float) this.getLimitedHeight() * (float) this.getContentWidth() / (float) this.getScale());
    }

    public Point4 getScaledSize() {
        int scaledWidth = getScaledWidth();
        int scaledHeight = getScaledHeight();
        return new Point4(scaledWidth, scaledHeight);
    }

    public float measureText() {
        // Uses ensureFont, so the 70% reduction in getFont does not apply here.
        return this.context.canvas.backend.getLineHeight(this.ensureFont());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHidden() {
        return !this.visible;
    }

    /**
     * Size of the stored unit range: 4000 for kinds 1, 8 and 10 and for inline kinds 9, 12, 13 and
     * 16; 1000 for those four kinds when not inline; 0 for every other kind.
     */
    public final int getScale() {
        switch (this.kind) {
            case 1:
                return 4000;
            case 8:
            case 10:
                return 4000;
            case 9:
                if (this.inline) {
                    return 4000;
                }

                return 1000;
            case 12:
            case 13:
            case 16:
                if (this.inline) {
                    return 4000;
                }

                return 1000;
            default:
                return 0;
        }
    }

    /**
     * Starts with automatic position and size, zero values, empty boxes, and its own renderer and
     * border helper bound to the context.
     */
    public LayoutElement2(DrawObject context, Object owner, int kind) {
        xAuto = true;
        yAuto = true;
        autoSize = true;
        this.owner = null;
        inline = false;
        disposed = false;
        this.context = context;
        this.posX = this.posY = this.width = this.height = 0;
        this.renderer = new Painter(context);
        this.layoutHelper = new Property(context);
        this.styleHolder = Color2.defaultColor();
        this.bounds = Rect2.empty();
        this.baseBounds = Rect2.empty();
        this.owner = owner;
        this.kind = kind;
        this.state = new ExclusiveFlags();
    }

    /**
     * Returns the raw stored values in scale units, not pixels.
     */
    public Rect2 getRect() {
        return new Rect2(this.posX, this.posY, this.width, this.height);
    }

    /**
     * Example: kind 1 with context width 810 has a content extent of 800, so posX 2000 gives 2000
     * * 800 / 4000 = 400 pixels.
     */
    public int getScaledPosX() {
        return MathUtil.round((float) this.getClampedPosX() * (float) this.getContentHeight() / (float) this.getScale());
    }

    public int getScaledPosY() {
        return MathUtil.round((float) this.getClampedPosY() * (float) this.getContentWidth() / (float) this.getScale());
    }

    @Override
    public ChartLine getBorderHost() {
        return this.layoutHelper;
    }

    public final int getContentHeight() {
        // Pairs with x and width: it returns fixedHeight for non-inline kinds other than 1, 8 and
        // 10, and otherwise the context width minus 10.
        return kind != 1 && kind != 8 && kind != 10 && !inline ? fixedHeight : context.getWidth() - 10;
    }

    public final int getContentWidth() {
        // Pairs with y and height: it returns fixedWidth for non-inline kinds other than 1, 8 and
        // 10, and otherwise the context height minus 10.
        return kind != 1 && kind != 8 && kind != 10 && !inline ? fixedWidth : context.getHeight() - 10;
    }

    public int getFontSize() {
        int textSize = 14;
        if (this.kind == 12) {
            // For kind 12 the owner must be a UiElement or a Link; any other type makes the cast
            // throw.
            textSize = (this.owner instanceof UiElement ? (UiElement) this.owner : ((Link) this.owner).list.owner).rank;
        }

        return textSize;
    }

    public int getScaledWidth() {
        return MathUtil.round((float) this.getLimitedWidth() * (float) this.getContentHeight() / (float) this.getScale());
    }

    public Rect2 getTargetBounds() {
        // Works from baseBounds, not the updated bounds, and reverses the per-kind scaling: x and
        // width over getContentHeight, y and height over getContentWidth. With scale 1000 and
        // fixedHeight 500, a base x of 255 becomes 250, then 1000 * 250 / 500 = 500.
        Rect2 targetBounds = new Rect2(this.baseBounds.x, this.baseBounds.y, this.baseBounds.width, this.baseBounds.height);
        if (targetBounds.x > 5) {
            targetBounds.x -= 5;
        }

        if (targetBounds.y > 5) {
            targetBounds.y -= 5;
        }

        targetBounds.x = MathUtil.round((double) this.getScale() * (double) targetBounds.x / (double) this.getContentHeight());
        targetBounds.y = MathUtil.round((double) this.getScale() * (double) targetBounds.y / (double) this.getContentWidth());
        targetBounds.width = MathUtil.round((double) this.getScale() * (double) targetBounds.width / (double) this.getContentHeight());
        targetBounds.height = MathUtil.round((double) this.getScale() * (double) targetBounds.height / (double) this.getContentWidth());
        return targetBounds;
    }

    public Painter getPainter() {
        return this.renderer;
    }

    @Override
    public void setLeft(int posX) {
        // Clearing xAuto makes updateBounds apply posX.
        this.posX = posX;
        this.xAuto = false;
    }

    @Override
    public void setTop(int posY) {
        this.posY = posY;
        this.yAuto = false;
    }

    @Override
    public void setWidth(int width) {
        // Any explicit size clears autoSize. That turns on kind 10 sizing and the 4000 limit in
        // getLimitedWidth and getLimitedHeight.
        this.width = width;
        this.autoSize = false;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        this.autoSize = false;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public int getClampedPosX() {
        // Only kinds 1 and 10 clamp negatives to 0; for them, a posX of -300 reads as 0.
        return this.kind != 1 && this.kind != 10 ? this.posX : (this.posX < 0 ? 0 : this.posX);
    }

    public int getClampedPosY() {
        return this.kind != 1 && this.kind != 10 ? this.posY : (this.posY < 0 ? 0 : this.posY);
    }

    public int getLimitedHeight() {
        // For kinds 1 and 10 with an explicit size, the box may not run past 4000 units. For
        // example, posY 3000 and height 1500 give 1000.
        return this.kind != 1 && this.kind != 10 ? this.height : (this.autoSize ? this.height : (getClampedPosY() + this.height > 4000 ? 4000 - getClampedPosY() : this.height));
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    public int getLimitedWidth() {
        return this.kind != 1 && this.kind != 10 ? this.width : (this.autoSize ? this.width : (getClampedPosX() + this.width > 4000 ? 4000 - getClampedPosX() : this.width));
    }

    @Override
    public boolean isWidthAuto() {
        return this.xAuto;
    }

    @Override
    public void setUserSet(boolean autoSize) {
        this.autoSize = autoSize;
    }

    @Override
    public void setWidthAuto(boolean xAuto) {
        this.xAuto = xAuto;
    }

    @Override
    public void setHeightAuto(boolean yAuto) {
        this.yAuto = yAuto;
    }

    @Override
    public Color2 getFillColor() {
        return this.styleHolder;
    }

    @Override
    public void setFill(Color2 color) {
        this.styleHolder = color;
    }

    @Override
    public Font2 getEffectiveFont() {
        return getFont();
    }

    public Font2 getFont() {
        if (this.font == null) {
            if (this.kind == 0) {
                this.font = MathUtil.createFont("Arial", 10.0F, 0);
                this.styleHolder = Color2.defaultColor();
            } else {
                this.font = MathUtil.toFont(this.context.getRenderContext());
                this.styleHolder = this.context.mainSurface.getFillColor();
            }
        } else if (this.state.alignBottom || this.state.alignTop) {
            return new Font2(this.font.name, this.font.getSize() * 0.7F, this.font.getStyle());
        }

        return this.font;
    }

    @Override
    public void setFont(Font2 font) {
        this.font = font;
    }

    @Override
    public ChartFill getTextBody() {
        return this.renderer;
    }

    @Override
    public ExclusiveFlags getTextStyle() {
        return this.state;
    }

    @Override
    public void close0() {
        // Full release, including the renderer, unlike the partial release done by finalize.
        this.release(true);
    }

    /** Accepted and ignored: a layout element does not wrap its text. */
    @Override
    public void setWrapText(boolean wrap) {
    }

    @Override
    public void setLocked(boolean inline) {
        // Changes getScale and the content extents, so stored units map to different pixels after
        // this call.
        this.inline = inline;
    }

}
