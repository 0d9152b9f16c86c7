/*
 * Copies the result of a chart layout pass back onto the chart model. apply goes through
 * dispatchLayout to one of two engines. performLayout builds a DrawObject through a ChartWriter,
 * and performLayoutAlt builds an AxisConfig. Each engine writes plot bounds into renderSettings
 * and the plot area, then axis values, titles and unit labels, then per-series fills, markers,
 * data labels and trendlines. Pixel positions become relative coordinates in which 4000 spans the
 * layout object's width or height. Most apply* helpers write only into a format whose kind or
 * unitCode is still 0, and each engine releases its renderer and closes the writer in a finally
 * block.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 커스텀 차트 레이아웃 결과를 실제 차트에 적용하는 유틸리티 클래스.
 * DrawObject / AxisConfig의 레이아웃 결과를 ChartModel의 각 객체에 복사한다.
 */
public class LayoutApplier {

    /**
     * CellStyle2의 채우기 설정을 BlockState에 적용
     */
    public final void applyCellStyle(AreaFormat blockState, CellStyle2 cellStyle) {
        // Only a style with an automatic fill has an effect. Types 0xc, 0xd, 8, 9 and 10, or an empty
        // fill, end at setKind(1) without copying a color. Any other type with a fill copies it
        // only when the fill state type is still 0, and returns without changing the kind.
        if (cellStyle.useDefaultFill) {
            switch (cellStyle.type) {
                case 0xc:
                case 0xd:
                case 8:
                case 9:
                case 10:
                    break;
                default:
                    if (cellStyle.getFillColor().none) {
                        break;
                    }
                    Color2 fillColor = cellStyle.getFillColor();
                    if (blockState.fillType == 0) {
                        blockState.fill = fillColor;
                    }
                    return;
            }
            // This runs whatever the block state's current kind or fillType is. The fill-copy
            // branch above returns before reaching it, so the kind is set only on the no-color
            // paths.
            blockState.setKind(1);
        }
    }

    /**
     * HeightConstraint의 기호/채우기/윤곽선 → Constraints에 적용
     */
    public final void applyBoxConstraints(Constraints constraints, SceneMarker sizeRule) {
        // A unit code already on the constraints (nonzero) wins over the size rule's kind. It is
        // filled only while it is 0.
        if (constraints.unitCode == 0) {
            constraints.unitCode = Units.toCode(sizeRule.getKind());
        }
        // Only an anchor with fillMode 1 is passed on. applyAutoSize then writes only if the block
        // state's kind is still 0, so an existing fill is kept either way.
        if (sizeRule.anchor.fillMode == 1) {
            applyAutoSize(constraints.getBlockState(), sizeRule.anchor);
        }
        // The outline goes through only when the extent's status is 1. Inside applyHeightHint, a
        // nonzero size-model kind still blocks the copy.
        if (sizeRule.extent.status == 1) {
            applyHeightHint(constraints.getSizeModel(), sizeRule.extent);
        }
    }

    /**
     * DrawingContext의 단위/Painter/Property → Constraints에 적용
     */
    public final void applyConstraints(Constraints constraints, DrawingContext drawingContext) {
        // Unlike applyBoxConstraints, the renderer and pathRenderer are not gated on a fillMode or
        // status of the source. The copies are skipped instead when the target already holds a
        // format with a nonzero kind.
        if (constraints.unitCode == 0) {
            constraints.unitCode = Units.toCode(drawingContext.getState());
        }
        // A null field and a kind of 0 both count as unset here. applyAutoSize repeats the kind-0
        // test itself.
        if (constraints.blockState == null || constraints.getBlockState().getKind() == 0) {
            applyAutoSize(constraints.getBlockState(), drawingContext.renderer);
        }
        if (constraints.sizeModel == null || constraints.getSizeModel().getKind() == 0) {
            applyWidthHint(constraints.getSizeModel(), drawingContext.pathRenderer);
        }
    }

    /**
     * ItemElement의 정렬/제목/단위 레이블 위치 → ChartContext에 적용
     */
    public final void applyLayoutParams(ChartContext chartContext, ItemElement itemElement) {
        // Alignments 0, 1 and 2 pass through unchanged. Any other value, negatives included,
        // becomes 3, so alignMode always ends in the range 0 to 3.
        int floatValue = itemElement.alignment;
        int alignMode = 0;
        switch (floatValue) {
            case 0:
                alignMode = 0;
                break;
            case 1:
                alignMode = 1;
                break;
            case 2:
                alignMode = 2;
                break;
            default:
                alignMode = 3;
                break;
        }
        chartContext.alignMode = alignMode;

        if (chartContext.title != null) {
            Frame frame = chartContext.title;
            // Layout text replaces the frame text only when the frame is in autoText mode and the
            // layout text is non-empty. An empty layout string keeps the current text.
            if (frame.autoText && !"".equals(itemElement.titleLayout.text)) {
                frame.text = itemElement.titleLayout.text;
            }
            // Bounds are copied only when the frame has something to display, which the text copy
            // just above may have supplied.
            if (frame.getDisplayText() != null && !"".equals(frame.getDisplayText())) {
                Rect2 rect = itemElement.titleLayout.box.bounds;
                int left = rect.x;
                int top = rect.y;
                int right = rect.getRight();
                int bottom = rect.getBottom();
                // Each pixel edge is scaled so that 4000 spans the drawObject. For example, left
                // 150 on width 600 gives 150*4000/600 = 1000. getWidth/getHeight return an integer
                // type here, so the division truncates rather than rounding as scaleRect does, and
                // a zero width or height throws ArithmeticException.
                frame.setRelativeBounds(left * 4000 / itemElement.drawObject.getWidth(), top * 4000 / itemElement.drawObject.getHeight(), right * 4000 / itemElement.drawObject.getWidth(), bottom * 4000 / itemElement.drawObject.getHeight());
                Rect2 bounds = itemElement.titleLayout.box.getNormalizedBounds();
                frame.setBounds(bounds.x, bounds.y, bounds.getRight(), bounds.getBottom());
                // Besides setBounds, the title's x and y are set directly from the normalized
                // origin. applyTableLayoutParams leaves this step out.
                frame.setX(bounds.x);
                frame.setY(bounds.y);
                // The frame's width and height come from the unscaled baseBounds right and bottom,
                // not from the scaled rectangles above.
                Rect2 sizeRect = itemElement.titleLayout.box.baseBounds;
                frame.width = sizeRect.getRight();
                frame.height = sizeRect.getBottom();
            }
        }

        // The unit label is written only when both the chart context's unitLabelMode and the
        // layout's mode are nonzero.
        if (chartContext.unitLabelMode != 0) {
            AxisDisplayUnitLabel layoutState = itemElement.unitLayout;
            if (layoutState.mode != 0) {
                Rect2 rect = layoutState.seriesStyle.bounds;
                int left = rect.x;
                int top = rect.y;
                int right = rect.getRight();
                int bottom = rect.getBottom();
                // Same truncating scale as for the title. For example, top 45 on height 300 gives
                // 45*4000/300 = 600.
                int relLeft = left * 4000 / itemElement.drawObject.getWidth();
                int relTop = top * 4000 / itemElement.drawObject.getHeight();
                int relRight = right * 4000 / itemElement.drawObject.getWidth();
                int relBottom = bottom * 4000 / itemElement.drawObject.getHeight();
                chartContext.getUnitLabel().setRelativeBounds(relLeft, relTop, relRight, relBottom);
                Rect2 bounds = itemElement.unitLayout.seriesStyle.getNormalizedBounds();
                chartContext.getUnitLabel().setBounds(bounds.x, bounds.y, bounds.getRight(), bounds.getBottom());
                // Only the width is taken from baseBounds here, whereas applyTableLayoutParams
                // copies the height as well.
                chartContext.getUnitLabel().width = itemElement.unitLayout.seriesStyle.baseBounds.getRight();
            }
        }
    }

    /**
     * Axis 레이아웃 파라미터 → ChartContext 적용
     */
    public final void applyTableLayoutParams(ChartContext chartContext, ItemElement axis) {
        // Same alignment mapping as applyLayoutParams: 0, 1 and 2 stay, and anything else becomes
        // 3. performLayoutAlt uses this variant for the four AxisConfig axis layouts.
        int floatValue = axis.alignment;
        int alignMode = 0;
        switch (floatValue) {
            case 0:
                alignMode = 0;
                break;
            case 1:
                alignMode = 1;
                break;
            case 2:
                alignMode = 2;
                break;
            default:
                alignMode = 3;
                break;
        }
        chartContext.alignMode = alignMode;

        if (chartContext.title != null) {
            Frame frame = chartContext.title;
            // Text is copied under the same rule as in applyLayoutParams: autoText must be set and
            // the layout text must be non-empty.
            if (frame.autoText && !"".equals(axis.titleLayout.text)) {
                frame.text = axis.titleLayout.text;
            }
            if (frame.getDisplayText() != null && !"".equals(frame.getDisplayText())) {
                Rect2 rect = axis.titleLayout.box.bounds;
                int left = rect.x;
                int top = rect.y;
                int right = rect.getRight();
                int bottom = rect.getBottom();
                // Truncating integer scale against the drawObject size. For example, right 300 on
                // width 600 gives 2000.
                frame.setRelativeBounds(left * 4000 / axis.drawObject.getWidth(), top * 4000 / axis.drawObject.getHeight(), right * 4000 / axis.drawObject.getWidth(), bottom * 4000 / axis.drawObject.getHeight());
                Rect2 bounds = axis.titleLayout.box.getNormalizedBounds();
                frame.setBounds(bounds.x, bounds.y, bounds.getRight(), bounds.getBottom());
                // Unlike applyLayoutParams, setX/setY are not called. Only setBounds and the
                // baseBounds width and height are written.
                Rect2 sizeRect = axis.titleLayout.box.baseBounds;
                frame.width = sizeRect.getRight();
                frame.height = sizeRect.getBottom();
            }
        }

        // Both mode checks must pass. Here the unit label receives both width and height from
        // baseBounds.
        if (chartContext.unitLabelMode != 0) {
            AxisDisplayUnitLabel axisSettings2 = axis.unitLayout;
            if (axisSettings2.mode != 0) {
                Rect2 rect = axisSettings2.seriesStyle.bounds;
                int left = rect.x;
                int top = rect.y;
                int right = rect.getRight();
                int bottom = rect.getBottom();
                int relLeft = left * 4000 / axis.drawObject.getWidth();
                int relTop = top * 4000 / axis.drawObject.getHeight();
                int relRight = right * 4000 / axis.drawObject.getWidth();
                int relBottom = bottom * 4000 / axis.drawObject.getHeight();
                chartContext.getUnitLabel().setRelativeBounds(relLeft, relTop, relRight, relBottom);
                Rect2 bounds = axis.unitLayout.seriesStyle.getNormalizedBounds();
                chartContext.getUnitLabel().setBounds(bounds.x, bounds.y, bounds.getRight(), bounds.getBottom());
                chartContext.getUnitLabel().width = axis.unitLayout.seriesStyle.baseBounds.getRight();
                chartContext.getUnitLabel().height = axis.unitLayout.seriesStyle.baseBounds.getBottom();
            }
        }
    }

    /** A layout pass of the chart: dispatchLayout. */
    public void apply(ChartBase chartModel, boolean forced, boolean animated) {
        dispatchLayout(chartModel, forced, animated);
    }

    /**
     * 레이아웃 종류에 따라 alt 또는 기본 레이아웃 실행
     */
    public void dispatchLayout(ChartBase chartModel, boolean isAnimatedFlag, boolean animatedFlag2) {
        // renderMode 1 always uses the alternate engine and renderMode 2 always uses
        // performLayout. Any other mode picks the alternate engine only when the workbook settings
        // report OOXML.
        if (chartModel.renderMode == 1) {
            performLayoutAlt(chartModel);
        } else if (chartModel.renderMode != 2 && chartModel.pluginModel.workbookSettings.isOoxml()) {
            performLayoutAlt(chartModel);
        } else {
            performLayout(chartModel);
        }
    }

    /**
     * StyleSpec(CellStyle + ShapeStyle) → BaseItem 적용
     */
    public final void applyStyleConstraints(BaseItem baseItem, StyleSpec styleSpec, ChartBase chartModel) {
        // applyCellStyle tests useDefaultFill itself, so a cell style without it leaves the block
        // state untouched.
        applyCellStyle(baseItem.getBlockState(), styleSpec.cellStyle);
        // The outline is copied only when the shape style's status is 1. A size model that already
        // has a nonzero kind is still left alone by applyHeightHint.
        if (styleSpec.shapeStyle.status == 1) {
            applyHeightHint(baseItem.getSizeModel(), styleSpec.shapeStyle);
        }
    }

    /**
     * LayoutElement2(채우기 Painter + 선 Property) → BaseItem 적용
     */
    public final void applyStyleConstraints(BaseItem baseItem, LayoutElement2 element, ChartBase chartModel) {
        // No fillMode or status gate here. Both copies depend only on the target's kind being 0.
        applyAutoSize(baseItem.getBlockState(), element.renderer);
        applyWidthHint(baseItem.getSizeModel(), element.layoutHelper);
    }

    /**
     * Property의 색/크기 → SizeModel 적용 (크기는 포인트 단위로 변환)
     */
    public final void applyWidthHint(SizeModel sizeModel, Property propertyData) {
        // Only an unset line (kind 0) is changed. An empty color sets kind 2 and copies nothing.
        // Otherwise the color is copied, and the width is also set unless the model is fixed or
        // the size is 0.
        if (sizeModel.getKind() == 0) {
            if (propertyData.getColor().none) {
                sizeModel.setKind(2);
            } else {
                sizeModel.setColor(propertyData.getColor());
                if (!sizeModel.isFixed() && propertyData.size.value != 0.0d) {
                    // The size is converted from pixels at the reported DPI to points (72 per
                    // inch). For example, size 4 at 96 DPI gives 4*72/96 = 3.0.
                    sizeModel.setWidth((propertyData.size.value * 72.0d) / ((double) ByteUtils.getDpi()));
                }
            }
        }
    }

    /**
     * ShapeStyle의 색/크기 → SizeModel 적용 (크기는 포인트 단위로 변환)
     */
    public final void applyHeightHint(SizeModel sizeModel, ShapeStyle shapeStyle) {
        // Same rules as applyWidthHint, with ShapeStyle as the source. Kind 0 is required, an
        // empty color gives kind 2, and a zero size or a fixed model keeps the width.
        if (sizeModel.getKind() == 0) {
            if (shapeStyle.getColor().none) {
                sizeModel.setKind(2);
            } else {
                sizeModel.setColor(shapeStyle.getColor());
                if (!sizeModel.isFixed() && shapeStyle.getSize().value != 0.0d) {
                    // For example, size 2 at 96 DPI gives 2*72/96 = 1.5 points.
                    sizeModel.setWidth((shapeStyle.getSize().value * 72.0d) / ((double) ByteUtils.getDpi()));
                }
            }
        }
    }

    /**
     * Painter의 색 → AreaFormat 적용
     */
    public final void applyAutoSize(AreaFormat blockState, Painter painter) {
        // Only a block state of kind 0 is touched. With an empty target, the block state stays as
        // it is and the painter's own fillMode is reset to 0, so any later fillMode == 1 test on
        // this painter fails.
        if (blockState.getKind() == 0) {
            if (painter.getTarget().none) {
                painter.fillMode = 0;
            } else {
                blockState.setTarget(painter.getTarget());
            }
        }
    }

    /**
     * 기본 레이아웃 엔진(DrawObject) 결과를 실제 차트 모델에 적용
     */
    public final void performLayout(ChartBase chartModel) {
        ChartWriter chartWriter = new ChartWriter(null);
        DrawObject drawObject = null;
        try {
            // For a non-renderable chart, drawObject stays null, nothing is copied, and only the
            // finally block runs.
            if (chartWriter.isRenderable(chartModel)) {
                chartWriter.buildRenderer(chartModel, true);
                DrawObject prepared = chartWriter.drawObject;
                // layoutPending is raised for the duration of layoutChartBody and lowered once it
                // returns.
                prepared.layoutPending = true;
                if (prepared.isExtended()) {
                    LabelLayout3.layoutChartBody(prepared);
                } else {
                    LabelLayout3.layoutChartBody(prepared);
                }
                prepared.layoutPending = false;
                // drawObject is set only after layout has finished. The finally block tests it
                // before disposing the canvas.
                drawObject = chartWriter.drawObject;
            }
            if (drawObject != null) {
                Rect2 outerBounds = drawObject.getOuterBounds();
                Rect2 plotBounds = drawObject.secondarySurface.getNormalizedBounds();

                // Bounds are recomputed unless all three hold: keepSize is set, the frame is
                // manual, and width + height is nonzero. For example, keepSize and manual with
                // width 0 and height 0 give a sum of 0, so the bounds are still rewritten.
                if (!(chartModel.renderSettings.keepSize && chartModel.renderSettings.isManual() && chartModel.renderSettings.width + chartModel.renderSettings.height != 0)) {
                    // Extended layouts use the secondary surface for setBounds. The others use the
                    // drawObject's outer bounds.
                    if (drawObject.isExtended()) {
                        chartModel.renderSettings.setBounds(plotBounds.x, plotBounds.y, plotBounds.getRight(), plotBounds.getBottom());
                    } else {
                        chartModel.renderSettings.setBounds(outerBounds.x, outerBounds.y, outerBounds.getRight(), outerBounds.getBottom());
                    }
                    // Whatever went into setBounds, x, y, width and height are all taken from the
                    // secondary surface bounds. After each field, autoLayout and that field's auto
                    // flag are cleared and invalidate(true) is called once.
                    chartModel.renderSettings.x = plotBounds.x;
                    ViewFrame frameX = chartModel.renderSettings;
                    frameX.autoLayout = false;
                    frameX.autoX = false;
                    frameX.invalidate(true);

                    chartModel.renderSettings.y = plotBounds.y;
                    ViewFrame frameY = chartModel.renderSettings;
                    frameY.autoLayout = false;
                    frameY.autoY = false;
                    frameY.invalidate(true);

                    // Clearing keepSize here means the preserve test above fails on the next pass
                    // unless keepSize is set again.
                    chartModel.renderSettings.width = plotBounds.getRight();
                    ViewFrame frameWidth = chartModel.renderSettings;
                    frameWidth.autoLayout = false;
                    frameWidth.keepSize = false;
                    frameWidth.invalidate(true);

                    chartModel.renderSettings.height = plotBounds.getBottom();
                    ViewFrame frameHeight = chartModel.renderSettings;
                    frameHeight.autoLayout = false;
                    frameHeight.keepSize = false;
                    frameHeight.invalidate(true);
                }

                // The plot area receives the same normalized secondary-surface bounds as
                // plotBounds.
                Rect2 layoutBounds = drawObject.secondarySurface.getNormalizedBounds();
                chartModel.getPlotArea().setBounds(layoutBounds.x, layoutBounds.y, layoutBounds.getRight(), layoutBounds.getBottom());
                // The pairing used throughout is: primarySeries with categoryAxisLayout,
                // secondarySeries with valueAxisLayout, quaternarySeries with
                // secondaryCategoryAxisLayout, and tertiarySeries with secondaryValueAxisLayout.
                applyLayoutParams(chartModel.primarySeries, drawObject.categoryAxisLayout);
                applyLayoutParams(chartModel.secondarySeries, drawObject.valueAxisLayout);
                applyLayoutParams(chartModel.quaternarySeries, drawObject.secondaryCategoryAxisLayout);
                applyLayoutParams(chartModel.tertiarySeries, drawObject.secondaryValueAxisLayout);
                // The secondary axes take only their auto-set values through copyMeasureOffsets.
                // The primary axes take minimum, maximum, units and tick settings unconditionally
                // through copyLayoutState.
                copyMeasureOffsets(chartModel.quaternarySeries, drawObject.secondaryCategoryAxisLayout);
                copyLayoutState(chartModel.primarySeries, drawObject.categoryAxisLayout);
                copyMeasureOffsets(chartModel.tertiarySeries, drawObject.secondaryValueAxisLayout);
                copyLayoutState(chartModel.secondarySeries, drawObject.valueAxisLayout);

                if (drawObject.isExtended()) {
                    Overlay overlay = chartModel.getTooltipOptions();
                    AxisOptions axisOptions = drawObject.transform;
                    // update() is called on the transform before its entries are handed to the
                    // tooltip overlay.
                    axisOptions.update();
                    if (overlay != null) {
                        overlay.applyOptions(axisOptions.entries);
                    } else {
                        throw null;
                    }
                }

                // The drawObject title goes to the chart's xAxis frame. Its target bounds are
                // passed to setRelativeBounds as they are, without the 4000 rescale used for axis
                // titles.
                if (chartModel.xAxis != null) {
                    Frame frame = chartModel.xAxis;
                    if (frame.autoText && !"".equals(drawObject.title.text)) {
                        frame.text = drawObject.title.text;
                    }
                    if (frame.getDisplayText() != null && !"".equals(frame.getDisplayText())) {
                        Rect2 relativeBounds = drawObject.title.host.getTargetBounds();
                        frame.setRelativeBounds(relativeBounds.x, relativeBounds.y, relativeBounds.getRight(), relativeBounds.getBottom());
                        Rect2 titleBounds = drawObject.title.host.getNormalizedBounds();
                        frame.setBounds(titleBounds.x, titleBounds.y, titleBounds.getRight(), titleBounds.getBottom());
                        frame.setX(titleBounds.x);
                        frame.setY(titleBounds.y);
                        // Width and height come from the title host's unscaled baseBounds.
                        frame.width = drawObject.title.host.baseBounds.getRight();
                        frame.height = drawObject.title.host.baseBounds.getBottom();
                    }
                }

                // Series formats, markers, labels and trendlines are applied first. Each axis's
                // extra item list is then copied when its layout is customized.
                applyChildLayouts(chartModel.seriesTable, drawObject.children, drawObject);
                copyChildList(chartModel.primarySeries, drawObject.categoryAxisLayout);
                copyChildList(chartModel.secondarySeries, drawObject.valueAxisLayout);
                copyChildList(chartModel.quaternarySeries, drawObject.secondaryCategoryAxisLayout);
                copyChildList(chartModel.tertiarySeries, drawObject.secondaryValueAxisLayout);
            }
        } finally {
            // 렌더러를 해제한 뒤, 해제가 실패해도 writer는 닫는다
            try {
                if (drawObject != null && drawObject.canvas != null) {
                    drawObject.canvas.dispose();
                }
            } finally {
                chartWriter.close();
            }
        }
    }

    /**
     * Series, DataLabel, SeriesTrendline, Marker 레이아웃 적용
     */
    public final void applyChildLayouts(ChildList childList, WidgetGroup widgetGroup, DrawObject drawObject) {
        for (int i = 0; i < childList.size(); i++) {
            Series series = childList.getSeries(i);
            UiElement uiElement = null;
            // The series index is first tried as a direct index into the widget group. If the
            // element found there reports another position, the group is searched by position over
            // its whole range.
            int seriesIndex = series.index;
            // An index at or past the group size leaves uiElement null, and that series is skipped
            // entirely.
            if (seriesIndex < widgetGroup.size()) {
                uiElement = widgetGroup.items.get(seriesIndex);
                if (uiElement.getPosition() != seriesIndex) {
                    uiElement = searchNodeByPosition(widgetGroup, seriesIndex, 0, widgetGroup.size() - 1);
                }
            }
            if (uiElement != null) {
                // refresh() runs before any of the element's painter, properties or data set is
                // read.
                uiElement.refresh();
                // When renderer group 0 is shared, the series' fill, line and shape formats are
                // not copied. Markers, labels and trendlines are still processed.
                if (!childList.chart.renderer.getGroup(0).shared) {
                    if (series.peekFill() == null || series.getFill().getKind() == 0) {
                        applyAutoSize(series.getFill(), uiElement.painter);
                    }
                    if (series.getLineFormat() == null || series.getAreaFormat().getKind() == 0) {
                        applyWidthHint(series.getAreaFormat(), uiElement.widthProperty);
                    }
                    if (series.getBorderFormat() == null || series.getShapeFormat().unitCode == 0) {
                        applyConstraints(series.getShapeFormat(), uiElement.drawingContext);
                    }
                }
                // The loop runs one step past the data set, and index size maps to extraItem. That
                // extra step is taken only for chart types 0x31 and 0x2e. For example, with 3
                // points, i2 runs 0 to 2 for other types and 0 to 3 for those two.
                for (int i2 = 0; i2 <= uiElement.dataSet.size(); i2++) {
                    if (childList.chart.chartType == 0x31 || childList.chart.chartType == 0x2e || i2 != uiElement.dataSet.size()) {
                        Link item = i2 < uiElement.dataSet.size() ? uiElement.dataSet.get(i2) : null;
                        if (i2 == uiElement.dataSet.size()) {
                            item = uiElement.extraItem;
                        }
                        // Markers are looked up by point index. A point with no marker, or a
                        // missing item, is skipped.
                        Marker marker = series.getMarkers().find(i2);
                        if (marker != null && item != null) {
                            marker.showFlags = item.getShowFlags();
                            marker.pointIndex = item.index;
                            float offset = item.offset.value;
                            marker.setShowValue(item.showValue);
                            marker.setShowCategory(item.showCategory);
                            marker.setShowSeriesName(item.showSeriesName);
                            // Point formats are copied only when the marker already has at least
                            // one of its own formats. Each format is then filled only if it is
                            // absent or still has kind (or unitCode) 0.
                            if (marker.peekBlockState() != null || marker.peekSizeModel() != null || marker.peekConstraints() != null) {
                                if (marker.peekBlockState() == null || marker.getBlockState().getKind() == 0) {
                                    applyAutoSize(marker.getBlockState(), item.fillColor);
                                }
                                if (marker.peekSizeModel() == null || marker.getSizeModel().getKind() == 0) {
                                    applyWidthHint(marker.getSizeModel(), item.imageFilter);
                                }
                                if (marker.peekConstraints() == null || marker.getConstraints().unitCode == 0) {
                                    applyConstraints(marker.getConstraints(), item.markerStyle);
                                }
                            }
                            if (item.label.isVisible()) {
                                ChartDataLabel connector2 = item.label;
                                Rect2 pixelRect = connector2.labelState.bounds;
                                int left = pixelRect.x;
                                int top = pixelRect.y;
                                int right = pixelRect.getRight();
                                int bottom = pixelRect.getBottom();
                                // An expanded label is widened by 2 px on the left and 4 px on the
                                // right. Every label is padded by 2 px above and 4 px below before
                                // scaling.
                                if (connector2.expanded) {
                                    left -= 2;
                                    right += 4;
                                }
                                int adjustedTop = top - 2;
                                int adjustedBottom = bottom + 4;
                                Rect2 scaled = Rect2.empty();
                                // This is a rounded scale. For example, left 100 on width 600
                                // gives 4000*100/600 = 666.67, plus 0.5, truncated to 667. Width
                                // and height are scaled right or bottom minus scaled x or y, so
                                // each edge is rounded on its own.
                                scaled.x = (int) ((4000.0f * left) / drawObject.getWidth() + 0.5d);
                                scaled.y = (int) ((4000.0f * adjustedTop) / drawObject.getHeight() + 0.5d);
                                scaled.width = (int) ((4000.0f * right) / drawObject.getWidth() + 0.5d) - scaled.x;
                                scaled.height = (int) ((4000.0f * adjustedBottom) / drawObject.getHeight() + 0.5d) - scaled.y;
                                marker.getLabelFrame().setRelativeBounds(scaled.x, scaled.y, scaled.getRight(), scaled.getBottom());
                                // setBounds gets the base bounds rescaled by scaleRect, while
                                // width and height below keep the unscaled base values.
                                Rect2 scaledSize = scaleRect(item.label.labelState.baseBounds, drawObject);
                                marker.getLabelFrame().setBounds(scaledSize.x, scaledSize.y, scaledSize.getRight(), scaledSize.getBottom());
                                marker.getLabelFrame().width = item.label.labelState.baseBounds.getRight();
                                marker.getLabelFrame().height = item.label.labelState.baseBounds.getBottom();
                            }
                        }
                    }
                }
                // Trendlines are paired by index up to the shorter of the two lists. Extra entries
                // on either side are ignored.
                for (int i8 = 0; i8 < series.getTrendlines().size() && i8 < uiElement.trendlines.size(); i8++) {
                    Trendline childView = series.getTrendlines().get(i8);
                    SeriesTrendline cellSpec = uiElement.trendlines.get(i8);
                    if (cellSpec != null) {
                        // The trendline line is applied with no status gate. Only its size-model
                        // kind decides.
                        applyWidthHint(childView.getSizeModel(), cellSpec.widthProperty);
                        if (cellSpec.connector.isVisible()) {
                            // Custom text replaces the label text only in autoText mode and only
                            // when it is non-empty. Existing children of the label are then
                            // cleared.
                            if (childView.getLabel().autoText && !"".equals(cellSpec.connector.customText)) {
                                childView.getLabel().text = cellSpec.connector.customText;
                                if (childView.getLabel().children != null && childView.getLabel().children.size() > 0) {
                                    childView.getLabel().children.clear();
                                }
                            }
                            Rect2 pixelRect = cellSpec.connector.labelState.bounds;
                            int left = pixelRect.x;
                            int top = pixelRect.y;
                            int right = pixelRect.getRight();
                            int bottom = pixelRect.getBottom();
                            // Same padding and rounded scale as data labels, except that there is
                            // no horizontal widening for expanded labels.
                            int adjustedTop = top - 2;
                            int adjustedBottom = bottom + 4;
                            Rect2 scaled = Rect2.empty();
                            scaled.x = (int) ((4000.0f * left) / drawObject.getWidth() + 0.5d);
                            scaled.y = (int) ((4000.0f * adjustedTop) / drawObject.getHeight() + 0.5d);
                            scaled.width = (int) ((4000.0f * right) / drawObject.getWidth() + 0.5d) - scaled.x;
                            scaled.height = (int) ((4000.0f * adjustedBottom) / drawObject.getHeight() + 0.5d) - scaled.y;
                            childView.getLabel().setRelativeBounds(scaled.x, scaled.y, scaled.getRight(), scaled.getBottom());
                            Rect2 scaledSize = scaleRect(cellSpec.connector.labelState.baseBounds, drawObject);
                            childView.getLabel().setBounds(scaledSize.x, scaledSize.y, scaledSize.getRight(), scaledSize.getBottom());
                            childView.getLabel().width = cellSpec.connector.labelState.baseBounds.getRight();
                            childView.getLabel().height = cellSpec.connector.labelState.baseBounds.getBottom();
                        }
                    }
                }
            }
        }
    }

    /**
     * 재귀적으로 레이아웃 트리에서 위치 번호로 노드를 찾는다 (binary search).
     */
    public final UiElement searchNodeByPosition(WidgetGroup widgetGroup, int position, int start, int end) {
        // The items from start to end inclusive must be sorted by ascending position. The search
        // narrows the range by halves, and each recursion drops the ends it has already checked.
        switch (end - start) {
            case 0: {
                UiElement uiElement = widgetGroup.items.get(start);
                if (position == uiElement.getPosition()) {
                    return uiElement;
                }
                return null;
            }
            case 1: {
                UiElement startElement = widgetGroup.items.get(start);
                UiElement endElement = widgetGroup.items.get(end);
                if (position == startElement.getPosition()) {
                    return startElement;
                }
                if (position == endElement.getPosition()) {
                    return endElement;
                }
                return null;
            }
            default: {
                UiElement startElement = widgetGroup.items.get(start);
                UiElement endElement = widgetGroup.items.get(end);
                // A position beyond the last element's position cannot be in the range.
                if (position > endElement.getPosition()) {
                    return null;
                }
                if (position == endElement.getPosition()) {
                    return endElement;
                }
                // Only a position strictly between the two ends is worth splitting. A position at
                // or below the start position can only match the start itself.
                if (position > startElement.getPosition() && position < endElement.getPosition()) {
                    // For example, with start 0 and end 9, mid is 4. A larger position searches 5
                    // to 8, and a smaller one searches 1 to 3, since both ends were already
                    // compared.
                    int mid = (start + end) / 2;
                    UiElement centerElement = widgetGroup.getWidget(mid);
                    if (position > centerElement.getPosition()) {
                        // When mid sits right before end, no untested element lies between them.
                        if (end - mid == 1) {
                            return null;
                        }
                        return searchNodeByPosition(widgetGroup, position, mid + 1, end - 1);
                    }
                    if (position == centerElement.getPosition()) {
                        return centerElement;
                    }
                    // When mid sits right after start, no untested element lies between them.
                    if (mid - start == 1) {
                        return null;
                    }
                    return searchNodeByPosition(widgetGroup, position, start + 1, mid - 1);
                }
                if (position == startElement.getPosition()) {
                    return startElement;
                }
                return null;
            }
        }
    }

    /**
     * Axis의 제목/단위 레이블/선 스타일과 추가 항목 → ChartContext 적용
     */
    public final void applyChildSpacing(ChartContext chartContext, ItemElement axis) {
        // Nothing is applied unless the axis layout is customized.
        if (axis.customized) {
            if (chartContext.title != null) {
                applyStyleConstraints(chartContext.getTitle(), axis.titleLayout.box, chartContext.chart);
                // If the style left the title's block state unset, its kind is forced to 1, so the
                // kind-0 checks in the helpers skip it afterwards.
                if (chartContext.getTitle().getBlockState().getKind() == 0) {
                    chartContext.getTitle().getBlockState().setKind(1);
                }
            }
            if (chartContext.unitLabel != null) {
                applyStyleConstraints(chartContext.getUnitLabel(), axis.unitLayout.seriesStyle, chartContext.chart);
                if (chartContext.getUnitLabel().getBlockState().getKind() == 0) {
                    chartContext.getUnitLabel().getBlockState().setKind(1);
                }
            }
            // The axis line and the major and minor gridlines are each copied only when their
            // style status is 1.
            if (axis.lineStyle.status == 1) {
                applyHeightHint(chartContext.getLineFormat(), axis.lineStyle);
            }
            if (axis.majorGridStyle.status == 1) {
                applyHeightHint(chartContext.getMajorGridlines(), axis.majorGridStyle);
            }
            if (axis.minorGridStyle.status == 1) {
                applyHeightHint(chartContext.getMinorGridlines(), axis.minorGridStyle);
            }
            // A non-empty list replaces any earlier extraItems with a fresh copy. A null or empty
            // list leaves the chart context's list as it was.
            if (axis.extraItems != null && axis.extraItems.size() > 0) {
                chartContext.extraItems = new ArrayList<>();
                chartContext.extraItems.addAll(axis.extraItems);
            }
        }
    }

    /**
     * 축 값/눈금 설정 → ChartContext 복사
     */
    public final void copyLayoutState(ChartContext chartContext, HandleSource handleSource) {
        // The format code is copied only for a linked format, and only when the axis kind is 0 or
        // the layout mode is 1.
        if ((chartContext.axisKind == 0 || handleSource.getLayoutMode() == 1) && chartContext.formatLinked) {
            chartContext.formatCode = handleSource.getFormatCode();
        }
        chartContext.minValue = handleSource.getMinValue();
        // maxValue is copied in both branches. A nonzero layout mode also maps the major and minor
        // tick marks.
        if (handleSource.getLayoutMode() == 0) {
            chartContext.maxValue = handleSource.getMaxValue();
        } else {
            chartContext.maxValue = handleSource.getMaxValue();
            chartContext.majorTickMark = mapTickMark(handleSource.getMajorTickMark());
            chartContext.minorTickMark = mapTickMark(handleSource.getMinorTickMark());
        }
        chartContext.majorUnit = handleSource.getMajorUnit();
        if (handleSource.getLayoutMode() == 0) {
            chartContext.minorUnit = handleSource.getMinorUnit();
        } else {
            // minorUnit is copied in both branches. A nonzero layout mode also maps the tick label
            // position through mapTickMark.
            chartContext.minorUnit = handleSource.getMinorUnit();
            chartContext.tickLabelPosition = mapTickMark(handleSource.getTickLabelPosition());
        }
    }

    /**
     * 2 → 1, 3 → 2, 그 외 → 0 으로 변환
     */
    public final int mapTickMark(int alignType) {
        // Inputs 0, 1 and any other value not listed all return 0.
        switch (alignType) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 자동으로 설정된 축 값만 복사
     */
    public final void copyMeasureOffsets(ChartContext chartContext, HandleSource handleSource) {
        // The cross value is always overwritten. Minimum, maximum and the units are copied only
        // while their auto flag is set, so values fixed on the chart context survive.
        chartContext.crossValue = handleSource.getCrossValue();
        if (chartContext.minValueAuto) {
            chartContext.minValue = handleSource.getMinValue();
        }
        if (chartContext.maxValueAuto) {
            chartContext.maxValue = handleSource.getMaxValue();
        }
        if (chartContext.majorUnitAuto) {
            chartContext.majorUnit = handleSource.getMajorUnit();
        }
        if (chartContext.minorUnitAuto) {
            chartContext.minorUnit = handleSource.getMinorUnit();
        }
    }

    /**
     * ItemElement의 추가 항목 목록을 ChartContext로 복사
     */
    public final void copyChildList(ChartContext chartContext, ItemElement itemElement) {
        // Only a customized axis layout copies its extra items.
        if (itemElement.customized) {
            ArrayList arrayList = itemElement.extraItems;
            if (chartContext == null) {
                throw null;
            }
            // A non-empty list replaces the context's list with a fresh copy. A null or empty list
            // leaves the existing one.
            if (arrayList != null && arrayList.size() > 0) {
                chartContext.extraItems = new ArrayList<>();
                chartContext.extraItems.addAll(arrayList);
            }
        }
    }

    /**
     * 대체 레이아웃 엔진(AxisConfig) 결과를 실제 차트 모델에 적용
     */
    public final void performLayoutAlt(ChartBase chartModel) {
        ChartWriter chartWriter = new ChartWriter(null);
        AxisConfig axisConfig = null;
        try {
            // createAxisConfig may return null. Then nothing is applied and only the cleanup in
            // finally runs.
            axisConfig = chartWriter.createAxisConfig(chartModel);
            if (axisConfig != null) {
                axisConfig.getWidth();
                // The plot edges use a rounded 4000 scale. For example, plotTop 25 on height 300
                // gives 333.33, plus 0.5, truncated to 333.
                int left = (int) ((((float) axisConfig.plotLeft) * 4000.0f) / axisConfig.getWidth() + 0.5d);
                int top = (int) ((((float) axisConfig.plotTop) * 4000.0f) / axisConfig.getHeight() + 0.5d);
                int right = (int) ((((float) axisConfig.plotRight) * 4000.0f) / axisConfig.getWidth() + 0.5d);
                int bottom = (int) ((((float) axisConfig.plotBottom) * 4000.0f) / axisConfig.getHeight() + 0.5d);
                Rect2 plotBounds = axisConfig.plotElement.getBounds();
                // Non-extended layouts take the scaled plot edges, and extended ones take the plot
                // element's bounds.
                if (!axisConfig.isExtended()) {
                    chartModel.renderSettings.setBounds(left, top, right, bottom);
                } else {
                    chartModel.renderSettings.setBounds(plotBounds.x, plotBounds.y, plotBounds.getRight(), plotBounds.getBottom());
                }
                // Unlike performLayout, these four fields are always overwritten. No keepSize test
                // applies, and the auto flags and invalidate are not touched.
                chartModel.renderSettings.x = plotBounds.x;
                chartModel.renderSettings.y = plotBounds.y;
                chartModel.renderSettings.width = plotBounds.getRight();
                chartModel.renderSettings.height = plotBounds.getBottom();
                Rect2 layoutBounds = axisConfig.plotLayout.style.getBounds();
                chartModel.getPlotArea().setBounds(layoutBounds.x, layoutBounds.y, layoutBounds.getRight(), layoutBounds.getBottom());
                // The same axis pairing as in performLayout: the secondary axes copy only auto-set
                // values, and the primary axes copy all values and tick settings.
                copyMeasureOffsets(chartModel.quaternarySeries, axisConfig.secondaryCategoryAxisLayout);
                copyLayoutState(chartModel.primarySeries, axisConfig.categoryAxisLayout);
                copyMeasureOffsets(chartModel.tertiarySeries, axisConfig.secondaryValueAxisLayout);
                copyLayoutState(chartModel.secondarySeries, axisConfig.valueAxisLayout);
                if (axisConfig.isExtended()) {
                    Overlay overlay = chartModel.getTooltipOptions();
                    AxisOptions axisOptions = axisConfig.axisOptions;
                    // update() runs before the axis option entries are applied to the tooltip
                    // overlay.
                    axisOptions.update();
                    if (overlay != null) {
                        overlay.applyOptions(axisOptions.entries);
                    } else {
                        throw null;
                    }
                }
                if (chartModel.xAxis != null) {
                    Frame frame = chartModel.xAxis;
                    // The same autoText rule applies: a non-empty layout title replaces the text
                    // of an auto-text frame.
                    if (frame.autoText && !"".equals(axisConfig.titleLayout.text)) {
                        frame.text = axisConfig.titleLayout.text;
                    }
                    if (frame.getDisplayText() != null && !"".equals(frame.getDisplayText())) {
                        // The title box already supplies relative bounds, so no rescaling happens
                        // here. setX/setY are not called on this path.
                        Rect2 relativeBounds = axisConfig.titleLayout.box.getRelativeBounds();
                        frame.setRelativeBounds(relativeBounds.x, relativeBounds.y, relativeBounds.getRight(), relativeBounds.getBottom());
                        Rect2 titleBounds = axisConfig.titleLayout.box.getBounds();
                        frame.setBounds(titleBounds.x, titleBounds.y, titleBounds.getRight(), titleBounds.getBottom());
                        frame.width = axisConfig.titleLayout.box.getSizeRect().getRight();
                        frame.height = axisConfig.titleLayout.box.getSizeRect().getBottom();
                    }
                }
                // The axis titles and unit labels go through applyTableLayoutParams, which also
                // sets the unit label height.
                applyTableLayoutParams(chartModel.primarySeries, axisConfig.categoryAxisLayout);
                applyTableLayoutParams(chartModel.secondarySeries, axisConfig.valueAxisLayout);
                applyTableLayoutParams(chartModel.quaternarySeries, axisConfig.secondaryCategoryAxisLayout);
                applyTableLayoutParams(chartModel.tertiarySeries, axisConfig.secondaryValueAxisLayout);
                // Styles, series formats, markers, labels and trendlines are applied last, after
                // all bounds and axis values are in place.
                applyLayoutResult(chartModel, axisConfig);
            }
        } finally {
            // 렌더러를 해제한 뒤, 해제가 실패해도 writer는 닫는다
            try {
                if (axisConfig != null && axisConfig.document != null) {
                    axisConfig.document.renderer.release();
                }
            } finally {
                chartWriter.close();
            }
        }
    }

    /**
     * AxisConfig → ChartBase 각 컴포넌트에 레이아웃 적용 (메인 적용 메서드)
     */
    public final void applyLayoutResult(ChartBase chartModel, AxisConfig axisConfig) {
        // The chart type's band flag is read up front. It decides the extra overlay and background
        // styling at the end.
        boolean showsBands = Flags.showsBands(chartModel.chartType);
        applyStyleConstraints(chartModel.axisSettings, axisConfig.chartAreaStyle, chartModel);
        applyStyleConstraints(chartModel.renderSettings, axisConfig.plotElement, chartModel);
        applyStyleConstraints(chartModel.getPlotArea(), axisConfig.plotLayout.style, chartModel);
        Frame plotArea = chartModel.getPlotArea();
        PlotLayout plotLayout = axisConfig.plotLayout;
        // The plot area's entries are cleared, then rebuilt from every layout group in order, so
        // entries from an earlier pass do not pile up.
        plotArea.getEntries().entries.clear();
        for (int i = 0; i < plotLayout.groups.size(); i++) {
            LayoutGroup layoutGroup = plotLayout.groups.getGroup(i);
            ListUtils.appendAll(plotArea.getEntries().entries, layoutGroup.items);
        }
        // The title style is applied only when the chart has a title. It goes onto the axis model
        // object.
        if (chartModel.title != null) {
            applyStyleConstraints(chartModel.getAxisModel(), axisConfig.titleLayout.box, chartModel);
        }
        // Each axis receives its style only if its layout is customized, since applyChildSpacing
        // checks that flag.
        applyChildSpacing(chartModel.primarySeries, axisConfig.categoryAxisLayout);
        applyChildSpacing(chartModel.secondarySeries, axisConfig.valueAxisLayout);
        applyChildSpacing(chartModel.quaternarySeries, axisConfig.secondaryCategoryAxisLayout);
        applyChildSpacing(chartModel.tertiarySeries, axisConfig.secondaryValueAxisLayout);
        ChildList childList = chartModel.seriesTable;
        NodeTable nodeTable = axisConfig.columns;
        for (int i = 0; i < childList.size(); i++) {
            Series series = childList.getSeries(i);
            ColumnRef columnRef = null;
            // An empty node table leaves every series without a column. Otherwise the series
            // position i is tried directly. If it is out of range or that entry has another index,
            // a linear scan looks for the entry whose index is i.
            if (nodeTable.size() != 0) {
                if (i < 0 || i >= nodeTable.size() || nodeTable.get(i).index != i) {
                    int j = 0;
                    while (true) {
                        if (j >= nodeTable.size()) {
                            break;
                        } else if (nodeTable.getEntry(j).getIndex() == i) {
                            columnRef = nodeTable.getEntry(j);
                            break;
                        } else {
                            j++;
                        }
                    }
                } else {
                    columnRef = nodeTable.get(i);
                }
            }
            if (columnRef != null) {
                // refresh() runs before the column's styles, items and nodes are read.
                columnRef.refresh();
                if (series == null) {
                    throw null;
                } else if (!childList.chart.renderer.getGroup(0).shared) {
                    if (columnRef.cellStyle.useDefaultFill) {
                        applyCellStyle(series.getFill(), columnRef.cellStyle);
                    }
                    // Kinds 0x4d and 0x4e still get the fill above but skip the line and marker
                    // constraint copies.
                    switch (columnRef.kind) {
                        case 0x4d:
                        case 0x4e:
                            break;
                        default:
                            if (columnRef.shapeStyle.status == 1) {
                                applyHeightHint(series.getAreaFormat(), columnRef.shapeStyle);
                            }
                            // Constraints are copied only when no border format exists yet or the
                            // shape format's unitCode is still 0.
                            if (series.getBorderFormat() == null || series.getShapeFormat().unitCode == 0) {
                                applyBoxConstraints(series.getShapeFormat(), columnRef.heightConstraint);
                            }
                            break;
                    }
                }
                // Same extra-step rule as applyChildLayouts. The step at index items.size() reads
                // extraItem and is taken only for chart types 0x31 and 0x2e.
                for (int i2 = 0; i2 <= columnRef.items.size(); i2++) {
                    if (childList.chart.chartType == 0x31 || childList.chart.chartType == 0x2e || i2 != columnRef.items.size()) {
                        PointLabelLayout item = i2 == columnRef.items.size() ? columnRef.extraItem : columnRef.items.get(i2);
                        // The point's own formats (or its series') are those of its scene data point.
                        SeriesDataPoint point = i2 < columnRef.nodes.size() ? columnRef.nodes.get(i2) : columnRef.defaultNode;
                        Marker marker = series.getMarkers().find(i2);
                        if (marker != null && item != null) {
                            marker.showFlags = item.getShowFlags();
                            marker.pointIndex = item.pointIndex;
                            float offset = item.offset.value;
                            marker.setShowValue(item.showValue);
                            marker.setShowCategory(item.showCategory);
                            marker.setShowSeriesName(item.showSeriesName);
                            // Point formats are copied when the marker has any own format, or the
                            // series' type group is special or is 0x4e, provided a scene data
                            // point exists.
                            if (point != null && (marker.peekBlockState() != null || marker.peekSizeModel() != null || marker.peekConstraints() != null || Flags.isSpecialType(series.chartTypeGroup.type) || series.chartTypeGroup.type == 0x4e)) {
                                // The point's painter is used only when its fillMode is 1.
                                if (point.getPainter().fillMode == 1) {
                                    applyAutoSize(marker.getBlockState(), point.getPainter());
                                }
                                // prepare() is called before shape is read, and measure() before
                                // constraint is read. The shape is applied only when its status is
                                // 1.
                                point.prepare();
                                if (point.shape.status == 1) {
                                    SizeModel sizeModel = marker.getSizeModel();
                                    applyHeightHint(sizeModel, point.shape);
                                }
                                if (marker.peekConstraints() == null || marker.getConstraints().unitCode == 0) {
                                    Constraints constraints = marker.getConstraints();
                                    point.measure();
                                    applyBoxConstraints(constraints, point.constraint);
                                }
                            }
                            if (item.getConnector().isVisible()) {
                                int left = item.getConnector().element.bounds.x;
                                int top = item.getConnector().element.bounds.y;
                                int right = item.getConnector().element.bounds.getRight();
                                int bottom = item.getConnector().element.bounds.getBottom();
                                // Same padding as elsewhere: 2 px left and 4 px right for expanded
                                // labels, plus 2 px above and 4 px below for all labels.
                                if (item.getConnector().expanded) {
                                    left -= 2;
                                    right += 4;
                                }
                                int adjustedTop = top - 2;
                                int adjustedBottom = bottom + 4;
                                Rect2 scaled = Rect2.empty();
                                // The scale is relative to the AxisConfig size. For example, left
                                // 200 on width 800 gives 200*4000/800 = 1000.
                                scaled.x = (int) ((4000.0f * left) / axisConfig.getWidth() + 0.5d);
                                scaled.y = (int) ((4000.0f * adjustedTop) / axisConfig.getHeight() + 0.5d);
                                scaled.width = (int) ((4000.0f * right) / axisConfig.getWidth() + 0.5d) - scaled.x;
                                scaled.height = (int) ((4000.0f * adjustedBottom) / axisConfig.getHeight() + 0.5d) - scaled.y;
                                marker.getLabelFrame().setRelativeBounds(scaled.x, scaled.y, scaled.getRight(), scaled.getBottom());
                                // scaleRect takes the AxisConfig as its LayoutElement, just as
                                // applyChildLayouts passes the DrawObject.
                                Rect2 scaledSize = scaleRect(item.getConnector().element.baseBounds, axisConfig);
                                marker.getLabelFrame().setBounds(scaledSize.x, scaledSize.y, scaledSize.getRight(), scaledSize.getBottom());
                                marker.getLabelFrame().width = item.getConnector().element.baseBounds.getRight();
                                marker.getLabelFrame().height = item.getConnector().element.baseBounds.getBottom();
                            }
                        }
                    }
                }
                // Trendlines are matched by index up to the shorter of the series list and the
                // column's cells.
                for (int i7 = 0; i7 < series.getTrendlines().size() && i7 < columnRef.cells.size(); i7++) {
                    Trendline childView = series.getTrendlines().get(i7);
                    ChildSpec cellBox = columnRef.cells.get(i7);
                    if (cellBox != null) {
                        // Unlike applyChildLayouts, the trendline line is copied only when its
                        // shape style status is 1.
                        if (cellBox.shapeStyle.status == 1) {
                            applyHeightHint(childView.getSizeModel(), cellBox.shapeStyle);
                        }
                        if (cellBox.connector.isVisible()) {
                            // The label text is replaced only in autoText mode with non-empty
                            // connector text. The label's children are then cleared.
                            if (childView.getLabel().autoText && !"".equals(cellBox.connector.text)) {
                                childView.getLabel().text = cellBox.connector.text;
                                if (childView.getLabel().children != null && childView.getLabel().children.size() > 0) {
                                    childView.getLabel().children.clear();
                                }
                            }
                            Rect2 pixelRect = cellBox.connector.element.bounds;
                            int left = pixelRect.x;
                            int top = pixelRect.y;
                            int right = pixelRect.getRight();
                            int bottom = pixelRect.getBottom();
                            // Same 2 px top and 4 px bottom padding and the same rounded scale as
                            // the data labels, with no horizontal widening.
                            int adjustedTop = top - 2;
                            int adjustedBottom = bottom + 4;
                            Rect2 scaled = Rect2.empty();
                            scaled.x = (int) ((4000.0f * left) / axisConfig.getWidth() + 0.5d);
                            scaled.y = (int) ((4000.0f * adjustedTop) / axisConfig.getHeight() + 0.5d);
                            scaled.width = (int) ((4000.0f * right) / axisConfig.getWidth() + 0.5d) - scaled.x;
                            scaled.height = (int) ((4000.0f * adjustedBottom) / axisConfig.getHeight() + 0.5d) - scaled.y;
                            childView.getLabel().setRelativeBounds(scaled.x, scaled.y, scaled.getRight(), scaled.getBottom());
                            Rect2 scaledSize = scaleRect(cellBox.connector.element.baseBounds, axisConfig);
                            childView.getLabel().setBounds(scaledSize.x, scaledSize.y, scaledSize.getRight(), scaledSize.getBottom());
                            childView.getLabel().width = cellBox.connector.element.baseBounds.getRight();
                            childView.getLabel().height = cellBox.connector.element.baseBounds.getBottom();
                        }
                    }
                }
            }
        }
        // For band chart types, the renderSettings block is marked kind 1 if still unset. The
        // overlay style goes to the tooltip options, and the background style goes to
        // axisSettings.
        if (showsBands) {
            if (chartModel.renderSettings.getBlockState().getKind() == 0) {
                chartModel.renderSettings.getBlockState().setKind(1);
            }
            if (axisConfig.overlayStyle.cellStyle.useDefaultFill) {
                applyCellStyle(chartModel.getTooltipOptions().getBlockState(), axisConfig.overlayStyle.cellStyle);
            }
            if (axisConfig.overlayStyle.shapeStyle.status == 1) {
                applyHeightHint(chartModel.getTooltipOptions().getSizeModel(), axisConfig.overlayStyle.shapeStyle);
            }
            // axisSettings already received the chart area style above. These copies again write
            // only into parts still unset, though applyCellStyle may set its kind to 1.
            if (axisConfig.backgroundStyle.cellStyle.useDefaultFill) {
                applyCellStyle(chartModel.axisSettings.getBlockState(), axisConfig.backgroundStyle.cellStyle);
            }
            if (axisConfig.backgroundStyle.shapeStyle.status == 1) {
                applyHeightHint(chartModel.axisSettings.getSizeModel(), axisConfig.backgroundStyle.shapeStyle);
            }
        }
    }

    /**
     * 픽셀 좌표를 0~4000 스케일로 변환
     */
    public final Rect2 scaleRect(Rect2 rect, LayoutElement layoutElement) {
        // The rounded scale is relative to the element's size. For example, x 50, y 20, right 350,
        // bottom 220 in 600 by 400 gives x 333, y 200, scaled right 2333 and so width 2000, and
        // scaled bottom 2200 and so height 2000.
        Rect2 create = Rect2.empty();
        // Adding 0.5 then truncating rounds halves upward for non-negative values. Negative values
        // truncate toward zero instead.
        create.x = (int) ((((float) rect.x) * 4000.0f) / layoutElement.getWidth() + 0.5d);
        create.y = (int) ((((float) rect.y) * 4000.0f) / layoutElement.getHeight() + 0.5d);
        create.width = (int) ((((float) rect.getRight()) * 4000.0f) / layoutElement.getWidth() + 0.5d) - create.x;
        create.height = (int) ((((float) rect.getBottom()) * 4000.0f) / layoutElement.getHeight() + 0.5d) - create.y;
        return create;
    }
}
