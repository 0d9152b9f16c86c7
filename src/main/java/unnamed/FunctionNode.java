/*
 * Represents one function call in a formula tree and computes its value. The call holds its
 * FunctionDef, its argument nodes, a mode and an optional RenderStateTracker whose layerState
 * caches the last computed value. evaluateFunction switches on the definition's numeric id: each
 * case either computes the value inline or hands it to a helper class, and the result is stored in
 * the tracker. openCursor is the array-aware entry point: it reuses cached or incremental state,
 * then turns arguments into cursors and either evaluates once for scalar inputs or wraps
 * per-element evaluation. The simplify methods, the truth tests, and the error-mask, flag and
 * change-notification methods all walk the arguments recursively, guided by each argument's
 * declared class in the signature.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Every path that computes a value writes it into cache.layerState when a tracker exists.
 * evaluateFunction, openCursor and the three simplify methods return or delegate to that stored
 * value before doing any work. A stale layerState therefore hides new inputs until onCellsChanged
 * clears it or setArguments drops the tracker.
 */
public class FunctionNode extends AbstractEvalNode {
   /**
    * Argument nodes in call order, or null when the call has none, because setArguments turns an
    * empty array into null. The counting methods treat null as zero arguments, while the per-index
    * helpers index the array directly and need it present and long enough.
    */
   public Value[] args;
   /**
    * Optional tracker whose layerState holds the last computed value and whose clipState drives
    * incremental cursor reuse in openCursor. Null means nothing is cached. Several methods create
    * the tracker lazily, and markCache leaves it unset for ids 63, 74 and 221.
    */
   public RenderStateTracker cache;
   /**
    * Definition of the called function. getId drives every dispatch in this class, signature
    * supplies the argument classes, the return class and the min/max counts, and name is used for
    * messages, formula text and equivalence.
    */
   public FunctionDef func;
   /**
    * Reference mode, returned by getRefType and compared in isEquivalentTo. setArguments and
    * markVolatile set it to 96, and a mode of 96 makes the simplify methods read through
    * openCursor instead of rewriting each argument.
    */
   public int mode;

   /**
    * Used after argument cursors have been collected and combine produced nothing. If every
    * resolved argument is unchanged, the node is evaluated as is; otherwise a fresh node is built
    * over the resolved values. The collector's values array must hold at least one entry per
    * argument.
    */
   public final PlaybackCursor resolveWithArguments(ArgumentCollector collector, EvalContext context, boolean asReference) {
      Value[] resolved = collector.values;
      int index = 0;

      // An argument counts as unchanged when it is the same node, or equals the layerState cached
      // in that node's tracker. Example: with args {A, B}, resolved {A, 5} and B caching 5, the
      // loop ends and evaluateSelf runs; resolved {A, 7} stops at index 1.
      while(index < this.args.length) {
         if (this.args[index] == resolved[index]
            || this.args[index].getCache() != null && this.args[index].getCache().layerState == resolved[index]) {
            index++;
            continue;
         }

         // The replacement node takes the whole resolved array, not only the slot that differed,
         // and shares this node's mode and definition.
         FunctionNode node = new FunctionNode(this.mode, this.func, resolved);
         // For return classes other than 64 the value is computed now and also written into this
         // node's tracker. Later reads of this node then see the result computed from the resolved
         // arguments.
         if (this.func.signature.getReturnClass() != 64) {
            Value value = node.evaluateFunction(context);
            if (this.cache != null) {
               this.cache.layerState = value;
            }

            return value.openCursor(context, asReference);
         }

         // For return class 64 the new node gets its own tracker (not recursively) and is handed
         // out unevaluated inside a leaf cursor constructed with 6.
         node.markCache(false);
         return new SingleLeafCursor(node, 6);
      }

      // Reached only when every argument matched, including when the argument array is empty.
      return this.evaluateSelf(context, asReference);
   }

   public FunctionNode() {
   }

   public FunctionNode(int mode, FunctionDef func) {
      this.func = func;
      this.mode = mode;
   }

   /**
    * Builds a call directly from already-resolved arguments. Unlike setArguments, it does no count
    * check, no empty-to-null conversion and no volatility scan.
    */
   public FunctionNode(int mode, FunctionDef func, Value[] args) {
      this.func = func;
      this.mode = mode;
      this.args = args;
   }

   /**
    * Installs a new argument list and validates it against the signature's min and max counts. An
    * out-of-range count throws BiffException with code 5, naming the function. The previous
    * tracker is discarded before validation, so no value computed from the old arguments survives
    * either way.
    */
   public void setArguments(Value[] arguments, EvalContext context) {
      // An empty array is normalised to null, so the count checks below run only when there is at
      // least one argument.
      if (arguments != null && arguments.length < 1) {
         arguments = null;
      }

      this.cache = null;
      this.args = arguments;
      if (arguments != null) {
         ArgCountSpec counts = this.func.signature;
         // Example: with min 1 and max 3, four arguments fail the maximum check, while one to
         // three arguments pass both checks.
         if (arguments.length > counts.getMaxArgs()) {
            throw new BiffException(5, StringBuilders.of("You have entered too many parameters for function ").append(this.func.name).toString());
         }

         if (arguments.length < counts.getMinArgs()) {
            throw new BiffException(5, StringBuilders.of("You have entered too few parameters for function ").append(this.func.name).toString());
         }

         // outside array formulas a volatile function makes the whole node volatile
         if (context != null && !context.arrayFormula && this.mode != 96 && this.containsVolatile(context)) {
            this.mode = 96;
         }
      }
   }

   /**
    * Per-argument truth test used by isTruthy. An argument declared with class 96 is accepted
    * without inspection. So is one whose reference type and declared reference class are both 32.
    * Otherwise the argument's own isTruthy decides.
    */
   public final boolean isArgumentTrue(int index, EvalContext context) {
      Value arg = this.args[index];
      if (this.func.signature.getArgClass(index) == 96) {
         return true;
      } else if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         return true;
      } else {
         return arg.isTruthy(context);
      }
   }

   /**
    * Shared by the three truth predicates for id 78 calls: check 0 means isTruthy, 1 isBooleanTrue
    * and 2 isNumberLike, matching the callers. The first argument's kind picks the path. A kind-6
    * nested call is true unless it returns class 32, and kinds other than 8, 9 and 11 are true.
    * The optional fourth and fifth arguments become size codes through toSizeCode.
    */
   public final boolean isConditionTrue(EvalContext context, byte check) {
      Value first = this.args[0];
      int kind = first.getKind();
      if (kind != 6) {
         if (kind != 11 && kind != 8 && kind != 9) {
            return true;
         } else if (this.args.length < 4) {
            // With fewer than four arguments only the first argument is tested, using the
            // predicate that check selects.
            if (check == 0) {
               return first.isTruthy(context);
            } else {
               return check == 1 ? first.isBooleanTrue(context) : first.isNumberLike(context);
            }
         } else {
            // A negative height code, which toSizeCode gives for kinds it does not convert, makes
            // the condition false.
            int height = this.toSizeCode(this.args[3], context);
            if (height < 0) {
               return false;
            } else if (check == 1) {
               // For check 1 a height code of 1 passes outright, 0 defers to the first argument,
               // and any other code fails. Example: height 2 returns false.
               return height == 1 || height == 0 && first.isBooleanTrue(context);
            } else if (this.args.length < 5) {
               // With exactly four arguments, check 2 or height 1 test isNumberLike, height 0
               // tests isTruthy, and other heights fail.
               if (check == 2) {
                  return first.isNumberLike(context);
               } else if (height == 1) {
                  return first.isNumberLike(context);
               } else if (height == 0) {
                  return first.isTruthy(context);
               } else {
                  return false;
               }
            } else {
               int width = this.toSizeCode(this.args[4], context);
               // Check 2 or height 1: width 1 passes and width 0 defers to isNumberLike. Otherwise
               // a negative width fails, and height 0 maps width 0 to isTruthy and width 1 to
               // isBooleanTrue. Example: check 0, height 0, width 1 tests isBooleanTrue.
               if (check != 2 && height != 1) {
                  if (width < 0) {
                     return false;
                  } else if (height == 0) {
                     return width == 0 ? first.isTruthy(context) : width == 1 && first.isBooleanTrue(context);
                  } else {
                     return width == 0 ? height == 1 && first.isNumberLike(context) : height == 1 && width == 1;
                  }
               } else {
                  return width == 1 || width == 0 && first.isNumberLike(context);
               }
            }
         }
      } else {
         // A nested call as first argument is judged only by its declared return class and is not
         // evaluated.
         return ((FunctionNode)first).func.signature.getReturnClass() != 32;
      }
   }

   /**
    * Per-argument test for isBooleanTrue. It follows isArgumentTrue, but a class-96 argument is
    * inspected when it is itself an id 78 call, and the fallback asks isBooleanTrue.
    */
   public final boolean isArgumentLogicalTrue(int index, EvalContext context) {
      Value arg = this.args[index];
      if (this.func.signature.getArgClass(index) == 96) {
         if (arg.getKind() == 6 && ((FunctionNode)arg).func.getId() == 78) {
            return arg.isBooleanTrue(context);
         } else {
            return true;
         }
      } else if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         return true;
      } else {
         return arg.isBooleanTrue(context);
      }
   }

   /**
    * Per-argument test for isNumberLike, shaped like isArgumentLogicalTrue, with isNumberLike used
    * both for the id 78 case and for the fallback.
    */
   public final boolean isArgumentBlankTrue(int index, EvalContext context) {
      Value arg = this.args[index];
      if (this.func.signature.getArgClass(index) == 96) {
         if (arg.getKind() == 6 && ((FunctionNode)arg).func.getId() == 78) {
            return arg.isNumberLike(context);
         } else {
            return true;
         }
      } else if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         return true;
      } else {
         return arg.isNumberLike(context);
      }
   }

   /**
    * Opens a cursor for every argument through resolveArgument and lets the collector merge them.
    * When combine returns null, the call itself becomes a single-leaf cursor. resolveArgument
    * calls this method for class-96 arguments that are id 78 calls, so nested ones resolve
    * recursively.
    */
   public PlaybackCursor resolveArguments(EvalContext context, boolean asReference) {
      ArgumentCollector collector = new ArgumentCollector(this, context);

      for(int i = 0; i < this.args.length; ++i) {
         collector.setCursor(i, this.resolveArgument(i, context, asReference));
      }

      PlaybackCursor cursor = collector.combine();
      return cursor == null ? new SingleLeafCursor(this) : cursor;
   }

   /**
    * For return classes other than 64, evaluates once and opens the resulting value. For return
    * class 64, only makes sure a tracker exists and wraps the unevaluated node in a leaf cursor.
    */
   public final PlaybackCursor evaluateSelf(EvalContext context, boolean asReference) {
      if (this.func.signature.getReturnClass() != 64) {
         Value value = this.evaluateFunction(context);
         if (this.cache != null) {
            this.cache.layerState = value;
         }

         return value.openCursor(context, asReference);
      } else {
         if (this.cache == null) {
            this.cache = new RenderStateTracker();
         }

         return new SingleLeafCursor(this);
      }
   }

   /**
    * Computes the call's value by id. A non-null layerState short-circuits everything. When a link
    * handler is installed, id 359 is handled first by registering a link entry. Otherwise a
    * labelled switch fills result: a plain break leaves the switch, break useValue copies value
    * into result, and break store skips that copy. The result is written into the tracker before
    * returning.
    */
   @Override
   public Value evaluateFunction(EvalContext context) {
      RenderStateTracker tracker = this.cache;
      if (tracker != null) {
         // A cached value is returned even if inputs changed since; onCellsChanged or setArguments
         // must clear it first.
         Value cached = tracker.layerState;
         if (cached != null) {
            return cached;
         }
      }

      LinkHandler linkHandler = context.workbook.extensions.linkHandler;
      String format = "";
      Aggregator npvAggregator = null;
      Value result = null;
      int defaultMode = 1;
      int matchType = 0;
      // Only an installed link handler enables the registration path. It is cast to
      // HyperlinkSupport.Handler without a check, so a handler of another class makes the cast
      // throw ClassCastException.
      if (linkHandler != null) {
         Value[] arguments = this.args;
         HyperlinkSupport.Handler handler = (HyperlinkSupport.Handler)context.workbook.extensions.linkHandler;
         int handled;
         String target;
         // Every other id leaves handled at 0 and continues to the main switch. Case 359 in that
         // switch is therefore reached only when no link handler is installed.
         if (this.func.getId() != 359) {
            handled = 0;
            target = null;
         } else {
            LinkList[] lists = handler.lists;
            WorkbookSheet sheet = context.sheet;
            // Link lists are kept per sheet index and created on first use, so repeated
            // evaluations on one sheet append to the same list.
            LinkList list = lists[sheet.index];
            if (list == null) {
               list = new LinkList(sheet);
               handler.lists[context.sheet.index] = list;
            }

            // A BoxedValue is unwrapped before conversion, and a null target becomes the empty
            // string.
            Object targetObject = arguments[0].toObject(context);
            if (targetObject instanceof BoxedValue) {
               targetObject = ((BoxedValue)targetObject).unwrap();
            }

            register: {
               if (targetObject == null) {
                  target = "";
               } else {
                  target = Utils.toText(targetObject);
                  // If the target text parses as an error, the whole registration block is left at
                  // once. No entry is added, and target keeps that error text as the displayed
                  // result.
                  if (EvalError.parseError(target) != null) {
                     break register;
                  }
               }

               Value[] current = this.args;
               String label;
               labelled: {
                  // The label comes from the second argument when there is one, otherwise it
                  // equals the target. A label that parses as an error skips entry creation but
                  // still becomes the displayed result.
                  if ((current == null ? 0 : current.length) > 1) {
                     Object labelObject = arguments[1].toObject(context);
                     if (labelObject instanceof BoxedValue) {
                        labelObject = ((BoxedValue)labelObject).unwrap();
                     }

                     if (labelObject == null) {
                        label = "";
                     } else {
                        label = Utils.toText(labelObject);
                        if (EvalError.parseError(label) != null) {
                           break labelled;
                        }
                     }
                  } else {
                     label = target;
                  }

                  int row = context.row;
                  int column = context.column;
                  // The entry covers the single cell being evaluated, taken from the context's row
                  // and column. It is appended to the list before its target and label are set.
                  CellRange range = CellRange.of(row, column, row, column);
                  LinkEntry entry = new LinkEntry(list, range);
                  Utils.addTo(list.entries, entry);
                  list.entries.size();
                  entry.setTarget(target);
                  entry.label = label;
               }

               // On success the displayed value is the label, so with one argument it equals the
               // target.
               target = label;
            }

            handled = 1;
         }

         // handled is 1 whenever id 359 went through this section. The link text is then
         // converted, cached and returned without entering the switch.
         if (handled != 0) {
            Value linkValue = CanvasUtil.fromObject(target, context);
            RenderStateTracker linkTracker = this.cache;
            if (linkTracker != null) {
               linkTracker.layerState = linkValue;
            }

            return linkValue;
         }
      }

      int id = this.func.getId();
      // Defaults used by particular cases: romanForm starts at 4 for case 354, and typeCode starts
      // at 3 for case 48, where a boolean first argument keeps that value.
      int romanForm = 4;
      int typeCode = 3;
      store: {
         Value value;
         useValue: {
            evaluate:
            switch(id) {
               case 0:
                  // The last argument of evaluateFirstMatch is the index of the first argument
                  // handed to the aggregator. Most cases pass 0; case 11 passes 1 after reading
                  // its first argument itself.
                  result = CellWriter2.evaluateFirstMatch(new CountAggregator(false, false), this.args, context, 0);
                  break;
               case 1:
                  result = FormulaFunctions.ifFunction(this.args, context);
                  break;
               case 2:
               case 3:
               case 105:
               case 126:
               case 127:
               case 128:
               case 129:
               case 190:
               case 198:
                  // These ids share one type-test helper that receives the id and only the first
                  // argument.
                  result = MathFunctions.typeCheck(id, this.args[0], context);
                  break;
               case 4:
                  result = CellWriter2.evaluateFirstMatch(new SumAggregator(false), this.args, context, 0);
                  break;
               case 5:
                  result = CellWriter2.evaluateFirstMatch(new AverageAggregator(false, false), this.args, context, 0);
                  break;
               case 6:
                  result = CellWriter2.evaluateFirstMatch(new MinAggregator(false, false), this.args, context, 0);
                  break;
               case 7:
                  result = CellWriter2.evaluateFirstMatch(new MaxAggregator(false, false), this.args, context, 0);
                  break;
               case 8:
                  result = FormulaFunctions.rowOrColumn(this.args, context, true);
                  break;
               case 9:
                  result = FormulaFunctions.rowOrColumn(this.args, context, false);
                  break;
               case 10:
                  result = EvalError.NA;
                  break;
               case 11: {
                  Value[] arguments = this.args;
                  // The first argument is evaluated, and a kind-0 value is returned unchanged as
                  // the result.
                  value = arguments[0].evaluateFunction(context);
                  if (value.getKind() == 0) {
                     break useValue;
                  }

                  // A first value that cannot be converted to a number gives EvalError.VALUE.
                  IntNode rate = value.toNumber(context, 7);
                  if (rate == null) {
                     result = EvalError.VALUE;
                     break;
                  }

                  // A zero rate leaves npvAggregator null, so the remaining arguments go to a
                  // plain SumAggregator. Example: rate 0 sums them, while rate 0.1 builds an
                  // NpvAggregator with 0.1 and the sheet's compat flag.
                  if (rate.value != 0.0) {
                     boolean compat = context.sheet.isCompatMode();
                     double rateValue = rate.value;
                     npvAggregator = new NpvAggregator(compat, rateValue);
                  }

                  result = CellWriter2.evaluateFirstMatch(npvAggregator == null ? new SumAggregator(false) : npvAggregator, arguments, context, 1);
                  break;
               }
               case 12:
               case 193:
               case 227:
               case 269:
               case 318:
               case 322:
               case 323:
               case 364:
               case 366:
                  result = CellWriter2.evaluateFirstMatch(new StatisticAggregator(id, false), this.args, context, 0);
                  break;
               case 13:
               case 14:
               case 109:
               case 197:
               case 204:
               case 387:
               case 388:
               case 389:
               case 411:
               case 418:
               case 419:
               case 423:
               case 560:
                  result = FormulaFunctions.evaluateNumeric(this, this.args, context, 2, 7);
                  break;
               case 15:
               case 16:
               case 17:
               case 18:
               case 20:
               case 21:
               case 22:
               case 23:
               case 24:
               case 25:
               case 26:
               case 98:
               case 99:
               case 100:
               case 111:
               case 184:
               case 229:
               case 230:
               case 231:
               case 232:
               case 233:
               case 234:
               case 271:
               case 279:
               case 283:
               case 284:
               case 294:
               case 296:
               case 298:
               case 342:
               case 343:
               case 415:
               case 416:
               case 424:
               case 502:
                  result = MathFunctions.math(id, this.args, context, 7, 1);
                  break;
               case 19:
                  // Returns the constant pi without reading any argument.
                  result = new IntNode(3.141592653589793);
                  break;
               case 27:
               case 39:
               case 97:
               case 212:
               case 213:
               case 274:
               case 275:
               case 276:
               case 285:
               case 288:
               case 299:
               case 332:
               case 337:
               case 417:
               case 422:
               case 425:
               case 426:
               case 427:
               case 428:
               case 443:
               case 444:
               case 445:
               case 446:
               case 464:
               case 508:
               case 510:
               case 535:
               case 536:
               case 538:
                  result = MathFunctions.math(id, this.args, context, 7, 2);
                  break;
               case 28: {
                  Value[] arguments = this.args;
                  // The lookup value is fully evaluated. A missing argument is treated as 0, and a
                  // kind-0 value is returned unchanged.
                  value = arguments[0].evaluateFully(context);
                  if (value == MissingArg.INSTANCE) {
                     value = IntNode.ZERO;
                  } else if (value.getKind() == 0) {
                     break useValue;
                  }

                  Value vectorArg = arguments[1];
                  notFound: {
                     // A missing second argument skips the search and ends in EvalError.NA.
                     if (vectorArg != MissingArg.INSTANCE) {
                        Value vector;
                        // With exactly two arguments, resolveLookupVector may also supply, through
                        // the one-slot holder, the source the answer is read from. With three
                        // arguments that source is the third argument instead.
                        if (arguments.length > 2) {
                           vector = CellWriter2.resolveLookupVector(vectorArg, null, context);
                        } else {
                           Value[] resultHolder = new Value[1];
                           vector = CellWriter2.resolveLookupVector(vectorArg, resultHolder, context);
                           result = resultHolder[0];
                        }

                        // A kind-0 vector becomes the result directly.
                        if (vector.getKind() == 0) {
                           result = vector;
                           break;
                        }

                        // The vector is opened on context.detached(). A depth-0 cursor yields its
                        // single item without any search.
                        PlaybackCursor cursor = vector.openCursor(context.detached(), false);
                        if (cursor.getDepth() == 0) {
                           result = cursor.getItem(0, 0);
                           break;
                        }

                        int columns = cursor.getJumpCount();
                        int rows = cursor.getIndex();
                        int horizontal;
                        int limit;
                        // Orientation follows the longer side, with ties counting as horizontal.
                        // Example: a 1×5 vector has rows 1 ≤ columns 5, so it is searched through
                        // subset(0) with limit 5; a 5×1 vector is searched through withIndex(0)
                        // with limit 5.
                        if (rows <= columns) {
                           horizontal = 1;
                           limit = columns;
                        } else {
                           horizontal = 0;
                           limit = rows;
                        }

                        int byRow;
                        if (arguments.length > 2) {
                           Value resultArg = arguments[2];
                           // A kind-10 third argument is rejected with EvalError.VALUE before
                           // anything else is read from it.
                           if (resultArg.getKind() == 10) {
                              result = EvalError.VALUE;
                              break;
                           }

                           // When the third argument has node type 32 and evaluates to a kind-8
                           // FormulaCellNode, its stored area decides the orientation and how far
                           // a match may go. Any other third argument is kept raw and sized later.
                           if (resultArg.getNodeType(context) == 32 && (result = resultArg.evaluateFunction(context)).getKind() == 8) {
                              StoredReference area = ((FormulaCellNode)result).ref;
                              limit = area.getRows();
                              // A multi-row area must be a single column, otherwise the result is
                              // EvalError.NA. A column shorter than the vector is stretched
                              // downward from its first row. Example: a 3-row area searched with a
                              // 5-long vector becomes 5 rows starting at the same first row.
                              if (limit > 1) {
                                 if (area.getCols() > 1) {
                                    cursor.release(true);
                                    break notFound;
                                 }

                                 if (limit < (horizontal != 0 ? columns : rows)) {
                                    if (horizontal != 0) {
                                       limit = columns;
                                    } else {
                                       limit = rows;
                                    }

                                    int firstRow = area.firstRow;
                                    // The low 14 bits of colBits are used as the first column.
                                    StoredReference resized = area.withBounds(firstRow, area.colBits & 0x3fff, firstRow + limit - 1, area.getMaxCol());
                                    int refType = result.getRefType();
                                    result = new FormulaCellNode(refType, resized);
                                 }

                                 byRow = 1;
                              } else {
                                 // A single-row area is used along its columns and stretched to
                                 // the right in the same way, but its last column is capped at the
                                 // workbook's maximum column.
                                 limit = area.getCols();
                                 if (area.getCols() < (horizontal != 0 ? columns : rows)) {
                                    if (horizontal != 0) {
                                       limit = columns;
                                    } else {
                                       limit = rows;
                                    }

                                    StoredReference resized = area.withBounds(area.firstRow, area.colBits & 0x3fff, area.getMaxRow(),
                                       Math.min(context.workbook.calcSettings.getMaxColumn(), (area.colBits & 0x3fff) + limit - 1));
                                    int refType = result.getRefType();
                                    result = new FormulaCellNode(refType, resized);
                                 }

                                 byRow = 0;
                              }
                           } else {
                              // Any other third argument is kept unevaluated. byRow follows the
                              // vector's orientation, and limit -1 asks for the size probe below.
                              result = resultArg;
                              byRow = horizontal;
                              limit = -1;
                           }

                           // The probe passes a two-slot size array to simplifyPair and reads the
                           // sizes back. A first size above 1 means a column-wise source, which
                           // needs a second size of 1, else EvalError.NA. Otherwise the second
                           // size becomes the limit and the source is read along the row.
                           if (limit < 0) {
                              int[] size = new int[2];
                              result.simplifyPair(size, context, false);
                              limit = size[0];
                              if (limit <= 1) {
                                 limit = size[1];
                                 byRow = 0;
                              } else {
                                 if (size[1] > 1) {
                                    cursor.release(true);
                                    break notFound;
                                 }

                                 byRow = 1;
                              }
                           }
                        } else {
                           byRow = horizontal;
                        }

                        // findMatchIndex runs with match type 1 over the first line in the
                        // vector's orientation.
                        int index = CellWriter2.findMatchIndex(value, horizontal != 0 ? cursor.subset(0) : cursor.withIndex(0), 1, context);
                        cursor.release(true);
                        // An index at or past limit is treated as not found. Example: limit 3 and
                        // a match at index 4 give EvalError.NA.
                        if (index != -1 && index < limit) {
                           // With an answer source, the index is applied through simplifyPair. It
                           // goes in the first slot for row-wise reading (byRow 1) and in the
                           // second slot otherwise.
                           if (result != null) {
                              if (byRow != 0) {
                                 result = result.simplifyPair(new int[]{index, 0}, context, false);
                                 break;
                              }

                              result = result.simplifyPair(new int[]{0, index}, context, false);
                              break;
                           }

                           // Without an answer source, the result is taken from the vector's own
                           // last row (horizontal) or last column (vertical) at the matched
                           // position. Example: a horizontal vector with 2 rows matched at index 3
                           // returns getItem(3, 1).
                           if (horizontal != 0) {
                              result = cursor.getItem(index, rows - 1);
                              break;
                           }

                           result = cursor.getItem(columns - 1, index);
                           break;
                        }
                     }
                  }

                  // Reached by every exit from notFound, by a missing vector argument, and by a
                  // match that is absent or past the limit.
                  result = EvalError.NA;
                  break;
               }
               case 29:
                  result = FormulaFunctions.index(this.mode, this.args, context);
                  break;
               case 30:
                  result = FormulaFunctions.evaluateTextOps(id, this.args, context, 1, 1, 7);
                  break;
               case 31:
               case 119:
               case 207:
               case 210:
                  // When the workbook's byteFunctions flag is off, ids 210 and 207 are treated as
                  // 31 and 119 before the shared text helper runs.
                  if (!context.workbook.byteFunctions) {
                     if (id == 210) {
                        id = 31;
                     } else if (id == 207) {
                        id = 119;
                     }
                  }

                  result = FormulaFunctions.evaluateTextOps(id, this.args, context, 1, 2, 7);
                  break;
               case 32:
               case 112:
               case 113:
               case 114:
               case 118:
               case 121:
               case 162:
               case 211:
               case 214:
               case 215:
               case 385:
               case 392:
               case 393:
                  result = FormulaFunctions.evaluateText(id, this.args, context, 1);
                  break;
               case 33: {
                  // Kind 3 passes through. Kind 2 text is parsed as a number, and unparseable text
                  // gives EvalError.VALUE. Kind 10 becomes 0, kind 0 passes through, and any other
                  // kind gives EvalError.VALUE.
                  result = this.args[0].evaluateFully(context);
                  int kind = result.getKind();
                  if (kind != 0) {
                     if (kind != 10) {
                        if (kind != 2) {
                           if (kind == 3) {
                              break;
                           }
                        } else {
                           result = CanvasUtil.parseNumber(((StringValue)result).text, context);
                           if (result != null) {
                              break;
                           }
                        }

                        result = EvalError.VALUE;
                        break;
                     }

                     result = IntNode.ZERO;
                  }
                  break;
               }
               case 34:
                  result = BooleanValue2.TRUE;
                  break;
               case 35:
                  result = BooleanValue2.FALSE;
                  break;
               case 36:
                  result = CellWriter2.evaluateFirstMatch(new LogicalAggregator(true), this.args, context, 0);
                  break;
               case 37:
                  result = CellWriter2.evaluateFirstMatch(new LogicalAggregator(false), this.args, context, 0);
                  break;
               case 38: {
                  Value[] arguments = this.args;
                  boolean[] flags = new boolean[1];
                  // A non-null return from readBooleans becomes the result as is. Otherwise the
                  // single flag is inverted: true yields FALSE and false yields TRUE.
                  result = FormulaUtil.readBooleans(arguments, context, 0, flags);
                  if (result != null) {
                     break;
                  }

                  if (flags[0]) {
                     result = BooleanValue2.FALSE;
                     break;
                  }

                  result = BooleanValue2.TRUE;
                  break;
               }
               case 40:
               case 41:
               case 42:
               case 43:
               case 44:
               case 45:
               case 47:
               case 189:
               case 195:
               case 196:
               case 199:
               case 235:
                  result = CellWriter2.database(id, this.args, context);
                  break;
               case 46:
               case 541:
                  result = CellWriter2.evaluateFirstMatch(new VarianceAggregator(false, false, false), this.args, context, 0);
                  break;
               case 48: {
                  Value[] arguments = this.args;
                  Value source = arguments[0];
                  Value formatArg = arguments[1];
                  // The first argument is fully evaluated and reduced to a raw value plus a
                  // typeCode for FormattedValue. A kind-0 value is returned unchanged.
                  result = source.evaluateFully(context);
                  int kind = result.getKind();
                  if (kind != 0) {
                     Object raw;
                     // Kind 1 keeps typeCode 3. Kind 2 text that parses as a number is formatted
                     // as that number with code 14, while other text keeps its raw value with code
                     // 18. Kind 3 or a null raw value use code 14, and any other raw value takes a
                     // code derived from its Java class.
                     if (kind != 1) {
                        if (kind != 2) {
                           raw = result.getRawValue();
                           if (kind != 3 && raw != null) {
                              typeCode = CanvasUtil.typeCode(raw.getClass());
                           } else {
                              typeCode = 14;
                           }
                        } else {
                           IntNode number = CanvasUtil.parseNumber(((StringValue)result).text, context);
                           if (number == null) {
                              raw = result.getRawValue();
                              typeCode = 18;
                           } else {
                              raw = number.value;
                              typeCode = 14;
                           }
                        }
                     } else {
                        raw = result.getRawValue();
                     }

                     // The format argument is localized with the engine's locale. A kind-0 format
                     // value is returned, a kind-1 value gives EvalError.VALUE, and a value with
                     // no text form leaves the empty default format.
                     if (formatArg != null) {
                        result = formatArg.evaluateFully(context);
                        if (result.getKind() == 0) {
                           break;
                        }

                        if (result.getKind() == 1) {
                           result = EvalError.VALUE;
                           break;
                        }

                        StringValue text = result.toText(context);
                        if (text != null) {
                           format = Utils.localize(text.text, context.workbook.calcSettings.engine.locale.locale, true);
                        }
                     }

                     // A null raw value is formatted as 0.0. A failed format, or any exception
                     // thrown while formatting, yields EvalError.VALUE.
                     Object formatted = raw == null ? Double.valueOf(0.0) : raw;
                     try {
                        FormattedValue output = FormattedValue.of(context.workbook.calcSettings.engine, format, typeCode, formatted);
                        if (output.failed) {
                           result = EvalError.VALUE;
                           break;
                        }

                        String outputText = output.getText();
                        result = new StringValue(outputText);
                     } catch (Exception e) {
                        result = EvalError.VALUE;
                     }
                  }
                  break;
               }
               case 49:
               case 51:
               case 303:
               case 304:
               case 305:
               case 306:
               case 307:
               case 308:
               case 311:
               case 312:
               case 313:
               case 314:
               case 315:
               case 511:
               case 514:
               case 515:
                  result = CellWriter2.pairedArrays(id, this.args, context, 0, 2);
                  break;
               case 50:
                  result = CellWriter2.trend(this.args, context, false, false);
                  break;
               case 52:
                  result = CellWriter2.trend(this.args, context, true, false);
                  break;
               case 56:
               case 57:
               case 58:
               case 59:
               case 144:
               case 247:
               case 270:
               case 272:
               case 504:
                  result = FormulaFunctions.evaluateNumeric(this, this.args, context, 5, 7);
                  break;
               case 60:
               case 167:
               case 168:
               case 222:
                  result = FormulaFunctions.evaluateNumeric(this, this.args, context, 6, 7);
                  break;
               case 61:
               case 62:
                  result = CoreFunctions.evaluatePercentile(this, this.args, context, 0);
                  break;
               case 63: {
                  Workbook book = context.workbook;
                  // The workbook's Random is created on first use and then shared by every
                  // evaluation in that workbook, so each call draws the next double from one
                  // sequence.
                  if (book.random == null) {
                     book.random = new Random();
                  }

                  double nextDouble = book.random.nextDouble();
                  result = new IntNode(nextDouble);
                  break;
               }
               case 64: {
                  Value[] arguments = this.args;
                  // As in the vector lookup, a missing lookup value becomes 0 and a kind-0 value
                  // is returned unchanged.
                  value = arguments[0].evaluateFully(context);
                  if (value == MissingArg.INSTANCE) {
                     value = IntNode.ZERO;
                  } else if (value.getKind() == 0) {
                     break useValue;
                  }

                  // A missing search array falls through to EvalError.NA, and a kind-0 array value
                  // becomes the result.
                  result = CellWriter2.resolveLookupArray(arguments[1], context);
                  notFound: {
                     if (result != MissingArg.INSTANCE) {
                        if (result.getKind() == 0) {
                           break;
                        }

                        PlaybackCursor cursor = result.openCursor(context, false);
                        // A scalar cursor of depth 0 yields its single item. A scalar cursor over
                        // an array with reference type 64 is not searched and ends in
                        // EvalError.NA.
                        if (cursor.isScalar()) {
                           if (cursor.getDepth() == 0) {
                              cursor.release(true);
                              result = cursor.getItem(0, 0);
                              break;
                           }

                           if (result.getRefType() == 64) {
                              cursor.release(true);
                              break notFound;
                           }
                        }

                        // Only single-index or expanded cursors are searched; any other shape is
                        // released and reported as EvalError.NA.
                        if (cursor.isSingleIndex() || cursor.isExpanded()) {
                           // Match type is 1 when the third argument is omitted; otherwise the
                           // sign of the third number decides. Example: 2.5 gives 1, -3 gives -1,
                           // and 0 or NaN leave the initial 0.
                           if (arguments.length > 2) {
                              double[] numbers = new double[1];
                              result = FormulaUtil.readNumbers(arguments, context, 2, numbers, 7);
                              if (result != null) {
                                 break;
                              }

                              if (!(numbers[0] > 0.0)) {
                                 if (numbers[0] < 0.0) {
                                    matchType = -1;
                                 }
                              } else {
                                 matchType = 1;
                              }
                           } else {
                              matchType = 1;
                           }

                           int index = CellWriter2.findMatchIndex(value, cursor, matchType, context);
                           cursor.release(true);
                           if (index != -1) {
                              // The zero-based index is returned one-based, so a match in the
                              // first position gives 1.
                              value = new IntNode(index + 1);
                              break useValue;
                           }
                        } else {
                           cursor.release(true);
                        }
                     }
                  }

                  result = EvalError.NA;
                  break;
               }
               case 65:
               case 66:
               case 142:
               case 277:
               case 278:
               case 281:
               case 282:
               case 287:
               case 290:
               case 291:
               case 292:
               case 295:
               case 297:
               case 301:
               case 501:
               case 512:
               case 517:
               case 519:
               case 522:
                  result = MathFunctions.math(id, this.args, context, 7, 3);
                  break;
               case 67:
               case 68:
               case 69:
               case 71:
               case 72:
               case 73: {
                  Value[] arguments = this.args;
                  DateTimeValue[] dates = new DateTimeValue[1];
                  // One date is read from the first argument, and a read error is returned as the
                  // result.
                  EvalError error = CanvasUtil.readDates(arguments, context, 0, dates);
                  if (error != null) {
                     result = error;
                     break;
                  }

                  // The date is adjusted with rounded(500.0) before any of its fields are read.
                  DateTimeValue date = dates[0].rounded(500.0);
                  // Dates in year 1899 give fixed answers for ids 67, 68 and 69 (0, 1 and 1900),
                  // and break evaluate skips the regular extraction. Ids 71, 72 and 73 fall
                  // through and read the date normally.
                  if (date.getYear() == 1899) {
                     switch(id) {
                        case 67:
                           result = IntNode.ZERO;
                           break evaluate;
                        case 68:
                           result = IntNode.ONE;
                           break evaluate;
                        case 69:
                           result = new IntNode(1900.0);
                           break evaluate;
                        default:
                           break;
                     }
                  }

                  switch(id) {
                     case 67: {
                        double part = date.getDay();
                        result = new IntNode(part);
                        break;
                     }
                     case 68: {
                        double part = date.getMonth();
                        result = new IntNode(part);
                        break;
                     }
                     case 69: {
                        double part = date.getYear();
                        result = new IntNode(part);
                        break;
                     }
                     case 71: {
                        double part = date.getHour();
                        result = new IntNode(part);
                        break;
                     }
                     case 72: {
                        double part = date.getMinute();
                        result = new IntNode(part);
                        break;
                     }
                     case 73: {
                        double part = date.getSecond();
                        result = new IntNode(part);
                        break;
                     }
                     default:
                        break;
                  }
                  break;
               }
               case 70:
                  result = CellWriter2.dateFunction(id, this.args, context, 1, 7);
                  break;
               case 74: {
                  // Ids 74 and 221 convert the current date-time or today's date to a serial
                  // number using the workbook's date1904 setting, and return it through break
                  // useValue.
                  double serial = DateSerialConverter.toSerial(DateTimeValue.now(), context.workbook.calcSettings.date1904);
                  value = new IntNode(serial);
                  break useValue;
               }
               case 75:
                  result = FormulaFunctions.sumOperands(this.args[0], context);
                  break;
               case 76:
                  result = FormulaFunctions.countValues(true, this.args[0], context);
                  break;
               case 77:
                  result = FormulaFunctions.countValues(false, this.args[0], context);
                  break;
               case 78:
                  result = FormulaFunctions.offset(this.mode, this.args, context);
                  break;
               case 82:
               case 124:
               case 205:
               case 206:
                  result = FormulaFunctions.evaluateTextOps(id, this.args, context, 2, 1, 7);
                  break;
               case 83: {
                  Value[] arguments = this.args;
                  Value source = arguments[0];
                  // A missing argument is returned as the MissingArg instance itself.
                  result = MissingArg.INSTANCE;
                  if (source == result) {
                     break;
                  }

                  PlaybackCursor cursor = arguments[0].openCursor(context, false);
                  // A non-scalar cursor with depth is copied into a rows×columns grid. Every cell
                  // is first filled with the cursor's left node, then the position the cursor
                  // reports through getPadding and getMaxSize receives its current root. A scalar
                  // or depth-0 cursor yields its single item instead.
                  if (!cursor.isScalar() && cursor.getDepth() != 0) {
                     int rows = cursor.getIndex();
                     Value[][] cells = new Value[rows][];
                     int columns = cursor.getJumpCount();
                     Value fill = cursor.getLeftNode();

                     for(int i = 0; i < rows; i++) {
                        cells[i] = new Value[columns];
                        Arrays.fill(cells[i], 0, columns, fill);
                     }

                     cursor.setVisible(true);
                     cursor.reset();

                     while(cursor.isValid()) {
                        cells[cursor.getPadding()][cursor.getMaxSize()] = cursor.getRoot();
                     }

                     cursor.release(true);
                     result = new JaggedArrayValue(cells);
                     break;
                  }

                  result = cursor.getItem(0, 0);
                  break;
               }
               case 86: {
                  Value source = this.args[0];
                  // Maps kinds to numeric codes. An unevaluated kind-5 argument gives 64. After
                  // full evaluation, kind 0 gives 16, kind 1 gives 4, kind 2 gives 2, kinds 3 and
                  // 10 give 1, and any other kind gives 0.
                  if (source.getKind() == 5) {
                     result = new IntNode(64.0);
                     break;
                  }

                  int kind = source.evaluateFully(context).getKind();
                  if (kind != 0) {
                     if (kind != 1) {
                        if (kind != 2) {
                           if (kind != 3 && kind != 10) {
                              result = IntNode.ZERO;
                              break;
                           }

                           result = IntNode.ONE;
                           break;
                        }

                        result = new IntNode(2.0);
                        break;
                     }

                     result = new IntNode(4.0);
                     break;
                  }

                  result = new IntNode(16.0);
                  break;
               }
               case 101:
                  result = CellWriter2.tableLookup(this.args, context, false);
                  break;
               case 102:
                  result = CellWriter2.tableLookup(this.args, context, true);
                  break;
               case 115:
               case 116:
               case 208:
               case 209:
               case 384:
               case 386:
               case 390:
               case 391:
               case 394:
               case 395:
                  result = FormulaFunctions.evaluateTextOps(id, this.args, context, 1, 1, 7);
                  break;
               case 117:
                  result = FormulaFunctions.evaluateText(id, this.args, context, 2);
                  break;
               case 120:
                  result = FormulaFunctions.evaluateTextOps(id, this.args, context, 3, 1, 7);
                  break;
               case 125:
                  result = FormulaFunctions.cellInfo(this.args, context);
                  break;
               case 130: {
                  result = this.args[0].evaluateFully(context);
                  int kind = result.getKind();
                  // Only kind 0 and kind 2 values pass through; everything else becomes the empty
                  // string.
                  if (kind != 0 && kind != 2) {
                     result = StringValue.EMPTY;
                  }
                  break;
               }
               case 131: {
                  result = this.args[0].evaluateFully(context);
                  int kind = result.getKind();
                  // Kind 0 and kind 3 pass through, a boolean becomes 1 or 0, and any other kind
                  // becomes 0.
                  if (kind != 0) {
                     if (kind != 1) {
                        if (kind != 3) {
                           result = new IntNode(0.0);
                        }
                        break;
                     }

                     if (((BooleanValue2)result).isTrue()) {
                        result = IntNode.ONE;
                        break;
                     }

                     result = IntNode.ZERO;
                  }
                  break;
               }
               case 140:
               case 141: {
                  // Text is parsed with the engine's locale into either a date-time (type 1,
                  // converted with context.toSerial) or a double serial. Id 140 keeps the
                  // int-truncated part and id 141 the remainder. Example: 45123.75 gives 45123 and
                  // 0.75. Unparseable or invalid text, and non-text kinds, give EvalError.VALUE; a
                  // kind-0 value is returned as is.
                  value = this.args[0].evaluateFully(context);
                  int kind = value.getKind();
                  if (kind != 0) {
                     ParseResult parsed;
                     if (kind == 2 && (parsed = ParseResult.parse(((StringValue)value).text, context.workbook.calcSettings.engine.locale)) != null) {
                        if (parsed.isValid(context)) {
                           double serial;
                           if (parsed.type == 1) {
                              serial = context.toSerial((DateTimeValue)parsed.value);
                           } else {
                              serial = (Double)parsed.value;
                           }

                           if (id == 140) {
                              result = new IntNode((int)serial);
                              break;
                           }

                           if (id == 141) {
                              result = new IntNode(serial - (int)serial);
                              break;
                           }
                        }
                     }

                     result = EvalError.VALUE;
                     break;
                  }

                  break useValue;
               }
               case 143:
               case 289:
               case 350:
                  result = MathFunctions.math(id, this.args, context, 7, 4);
                  break;
               case 148:
                  result = FormulaFunctions.indirect(this.args, context, this.mode);
                  break;
               case 163:
               case 164:
                  result = CellWriter2.matrix(id, this.args, context, 1);
                  break;
               case 165:
                  result = CellWriter2.matrix(id, this.args, context, 2);
                  break;
               case 169:
                  result = CellWriter2.evaluateFirstMatch(new CountAggregator(true, false), this.args, context, 0);
                  break;
               case 183:
                  result = CellWriter2.evaluateFirstMatch(new ProductAggregator(false), this.args, context, 0);
                  break;
               case 194:
               case 540:
                  result = CellWriter2.evaluateFirstMatch(new VarianceAggregator(true, false, false), this.args, context, 0);
                  break;
               case 216:
               case 532:
               case 533:
                  result = CellWriter2.rank(id, this.args, context, 1, 57344);
                  break;
               case 219:
               case 561:
                  result = FormulaFunctions.evaluateNumeric(this, this.args, context, 3, 7);
                  break;
               case 220: {
                  Value[] arguments = this.args;
                  double[] numbers = new double[2];
                  result = FormulaUtil.readNumbers(arguments, context, 0, numbers, 7);
                  if (result != null) {
                     break;
                  }

                  // Both numbers must be valid serials for the context, otherwise the result is
                  // EvalError.NUM. They are truncated to int before counting, and the optional
                  // third argument supplies the boolean method flag, which is false when omitted.
                  if (context.isValidSerial(numbers[0]) && context.isValidSerial(numbers[1])) {
                     boolean method;
                     if (arguments.length > 2) {
                        boolean[] flags = new boolean[1];
                        result = FormulaUtil.readBooleans(arguments, context, 2, flags);
                        if (result != null) {
                           break;
                        }

                        method = flags[0];
                     } else {
                        method = false;
                     }

                     double days = CellWriter2.days360Between((int)numbers[0], (int)numbers[1], method, context);
                     result = new IntNode(days);
                     break;
                  }

                  result = EvalError.NUM;
                  break;
               }
               case 221: {
                  double serial = DateSerialConverter.toSerial(DateTimeValue.today(), context.workbook.calcSettings.date1904);
                  value = new IntNode(serial);
                  break useValue;
               }
               case 228:
                  result = CellWriter2.sumProduct(this.args, context);
                  break;
               case 252: {
                  Value[] arguments = this.args;
                  Value dataArg = arguments[0];
                  // A missing data or bins argument ends in EvalError.VALUE. A depth-0 data or
                  // bins cursor returns its single item; in the bins case the data cursor is
                  // released first.
                  if (dataArg != MissingArg.INSTANCE) {
                     PlaybackCursor data = dataArg.openCursor(context, false);
                     if (data.getDepth() == 0) {
                        result = data.getItem(0, 0);
                        break;
                     }

                     Value binsArg = arguments[1];
                     if (binsArg != MissingArg.INSTANCE) {
                        PlaybackCursor bins = binsArg.openCursor(context, false);
                        if (bins.getDepth() == 0) {
                           data.release(true);
                           result = bins.getItem(0, 0);
                           break;
                        }

                        // bounds has one slot more than the bins cursor's size. readNumbers fills
                        // it and returns either the count read, as a number node, or a kind-0
                        // value.
                        double[] bounds = new double[bins.getSize() + 1];
                        bins.reset();
                        Value count = CanvasUtil.readNumbers(bins, bounds, context, 33440);
                        bins.release(true);
                        // If reading the bins produced a kind-0 value, the data is scanned first.
                        // Its first kind-0 item is returned instead, and only if there is none is
                        // the bins value returned.
                        if (count.getKind() == 0) {
                           data.reset();

                           do {
                              if (!data.isValid()) {
                                 data.release(true);
                                 result = count;
                                 break store;
                              }

                              result = data.getRoot().evaluateFully(context);
                           } while(result.getKind() != 0);

                           data.release(true);
                           break;
                        }

                        // Only the first binCount bounds are sorted ascending, and upper becomes
                        // the largest of them. With no bounds, upper stays at -Double.MAX_VALUE
                        // and every number lands in counts[0].
                        int binCount = (int)((IntNode)count).value;
                        double upper = -1.7976931348623157E308;
                        if (binCount > 0) {
                           Arrays.sort(bounds, 0, binCount + 0);
                           upper = bounds[binCount - 1];
                        }

                        // There is one counting slot per bound plus an overflow slot.
                        int slots = binCount + 1;
                        int[] counts = new int[slots];
                        data.reset();

                        while(data.isValid()) {
                           result = data.getRoot().evaluateFully(context);
                           int kind = result.getKind();
                           // A kind-0 data item ends the scan and becomes the result, so no array
                           // is produced. Items of kinds other than 3 are skipped without being
                           // counted.
                           if (kind == 0) {
                              break store;
                           }

                           if (kind != 3) {
                              continue;
                           }

                           if (binCount < 1) {
                              counts[0]++;
                              continue;
                           }

                           double number = ((IntNode)result).value;
                           // Each number goes to the first bound it does not exceed, or to the
                           // overflow slot when it is above upper. Example: bins {3, 1} sort to
                           // {1, 3}, and data 1, 2 and 5 fill slots 0, 1 and 2, giving the column
                           // {1, 1, 1}.
                           if (number > upper) {
                              counts[binCount]++;
                              continue;
                           }

                           for(int i = 0; i < binCount; i++) {
                              if (number <= bounds[i]) {
                                 counts[i]++;
                                 break;
                              }
                           }
                        }

                        data.release(true);
                        // The counts are returned as a one-column array with one row per slot.
                        Value[][] rows = new Value[slots][];

                        for(int i = 0; i < slots; i++) {
                           Value[] row = new Value[1];
                           double frequency = counts[i];
                           row[0] = new IntNode(frequency);
                           rows[i] = row;
                        }

                        value = new JaggedArrayValue(rows);
                        break useValue;
                     }
                  }

                  result = EvalError.VALUE;
                  break;
               }
               case 261:
                  result = FormulaFunctions.evaluateErrorType(this.args[0], context);
                  break;
               case 273:
               case 286:
               case 293:
               case 302:
               case 499:
               case 505:
               case 516:
               case 521:
               case 524:
               case 528:
               case 542:
                  result = FormulaFunctions.evaluateDistribution(id, this.args, context, 7, 3);
                  break;
               case 280:
               case 300:
               case 507:
               case 531:
                  result = FormulaFunctions.evaluateDistribution(id, this.args, context, 7, 2);
                  break;
               case 309:
               case 562:
                  result = CellWriter2.pairedArrays(id, this.args, context, 1, 2);
                  break;
               case 316:
               case 539:
                  result = CellWriter2.tTest(this.args, context);
                  break;
               case 317:
                  result = CellWriter2.prob(this.args, context);
                  break;
               case 319:
                  result = CellWriter2.evaluateFirstMatch(new GeometricMeanAggregator(), this.args, context, 0);
                  break;
               case 320:
                  result = CellWriter2.evaluateFirstMatch(new HarmonicMeanAggregator(), this.args, context, 0);
                  break;
               case 321:
                  result = CellWriter2.evaluateFirstMatch(new SumOfSquaresAggregator(), this.args, context, 0);
                  break;
               case 324:
               case 325:
               case 326:
               case 327:
               case 328:
               case 331:
               case 495:
               case 496:
               case 497:
               case 498:
               case 543:
                  result = CoreFunctions.evaluatePercentile(this, this.args, context, 7);
                  break;
               case 329:
               case 529:
               case 530:
                  result = CoreFunctions.evaluatePercentile(this, this.args, context, 3);
                  break;
               case 330:
               case 526:
                  result = CellWriter2.evaluateFirstMatch(new ModeAggregator(false, 1), this.args, context, 0);
                  break;
               case 336:
                  result = CellWriter2.concatenate(this.args, context);
                  break;
               case 344:
                  result = CellWriter2.subtotal(this.args, context);
                  break;
               case 345:
               case 483:
                  result = CellWriter2.conditionalAggregate(id, this.args, context);
                  break;
               case 346: {
                  Value[] arguments = this.args;
                  result = CellWriter2.countIf(this, arguments[0], arguments[1], context);
                  break;
               }
               case 347:
                  result = CellWriter2.countBlank(this.args[0], context);
                  break;
               case 351:
                  result = CellWriter2.dateDif(this.args, context);
                  break;
               case 354: {
                  double[] numbers = new double[1];
                  // The number comes from the first argument, and a non-null return from
                  // readNumbers is returned as the result.
                  value = FormulaUtil.readNumbers(this.args, context, 0, numbers, 7);
                  if (value != null) {
                     break useValue;
                  }

                  Value[] arguments = this.args;
                  invalid: {
                     // A second argument of TRUE gives romanForm 0, while FALSE keeps 4. A numeric
                     // second argument must lie in 0..4, else the result is EvalError.VALUE. A
                     // kind-0 second value is returned, and an omitted second argument gives 0.
                     if (arguments.length > 1) {
                        value = arguments[1].evaluateFully(context);
                        if (value.getKind() != 1) {
                           if (value.getKind() == 0) {
                              break useValue;
                           }

                           IntNode form = value.toNumber(context, 7);
                           if (form == null) {
                              break invalid;
                           }

                           romanForm = (int)form.toDouble();
                           if (romanForm < 0 || romanForm > 4) {
                              break invalid;
                           }
                        } else if (((BooleanValue2)value).isTrue()) {
                           romanForm = 0;
                        }
                     } else {
                        romanForm = 0;
                     }

                     // The number is truncated (3.9 becomes 3) and must lie in 0..3999. 0 gives
                     // the empty string, and anything outside the range gives EvalError.VALUE.
                     int number = (int)numbers[0];
                     if (number >= 0 && number <= 3999) {
                        if (number == 0) {
                           result = StringValue.EMPTY;
                           break;
                        }

                        String roman = CellWriter2.toRoman(number, romanForm);
                        value = new StringValue(roman);
                        break useValue;
                     }
                  }

                  result = EvalError.VALUE;
                  break;
               }
               case 358:
                  result = CellWriter2.getPivotData(this.args, context);
                  break;
               case 359:
                  result = FormulaFunctions.hyperlink(this.args, context);
                  break;
               case 361:
                  result = CellWriter2.evaluateFirstMatch(new AverageAggregator(true, false), this.args, context, 0);
                  break;
               case 362:
                  result = CellWriter2.evaluateFirstMatch(new MaxAggregator(true, false), this.args, context, 0);
                  break;
               case 363:
                  result = CellWriter2.evaluateFirstMatch(new MinAggregator(true, false), this.args, context, 0);
                  break;
               case 365:
                  result = CellWriter2.evaluateFirstMatch(new VarianceAggregator(true, true, false), this.args, context, 0);
                  break;
               case 367:
                  result = CellWriter2.evaluateFirstMatch(new VarianceAggregator(false, true, false), this.args, context, 0);
                  break;
               case 380:
               case 381:
               case 382:
               case 383:
               case 477:
               case 478:
               case 479: {
                  // These ids are not evaluated: they throw BiffException with code 5 and the
                  // function's display name.
                  String message = StringBuilders.of("Unsupported function: ").append(this.func.getDisplayName()).toString();
                  throw new BiffException(5, message);
               }
               case 396:
               case 397:
                  result = FormulaFunctions.evaluateComplex(id, this.args, context, 2);
                  break;
               case 398:
                  result = FormulaFunctions.evaluateComplexPower(this.args, context);
                  break;
               case 399:
               case 400:
               case 401:
               case 402:
               case 403:
               case 404:
               case 405:
               case 406:
               case 407:
               case 408:
               case 409:
               case 410:
                  result = FormulaFunctions.evaluateComplex(id, this.args, context, 1);
                  break;
               case 412:
               case 413:
                  result = CellWriter2.evaluateFirstMatch(new ComplexAggregator(id), this.args, context, 0);
                  break;
               case 414:
                  result = CellWriter2.seriesSum(this.args, context);
                  break;
               case 420:
               case 421:
                  result = MathFunctions.math(id, this.args, context, 5, 1);
                  break;
               case 429:
                  result = CellWriter2.xirr(this.args, context);
                  break;
               case 430:
                  result = CellWriter2.xnpv(this.args, context);
                  break;
               case 431:
               case 432:
                  result = FormulaFunctions.securities(id, this.args, context, 3, 3, 7);
                  break;
               case 433:
               case 434:
               case 435:
               case 436:
               case 437:
               case 470:
                  result = FormulaFunctions.securities(id, this.args, context, 2, 3, 7);
                  break;
               case 438:
               case 439:
               case 440:
                  result = FormulaFunctions.evaluateDateFinance(id, this.args, context);
                  break;
               case 441:
               case 442:
                  result = FormulaFunctions.securities(id, this.args, context, 2, 5, 7);
                  break;
               case 447:
               case 448:
                  result = FormulaFunctions.evaluateCumulative(id, this.args, context);
                  break;
               case 449:
               case 450:
               case 465:
               case 545:
                  result = CellWriter2.dateFunction(id, this.args, context, 1, 5);
                  break;
               case 451:
                  result = CellWriter2.yearFrac(this.args, context);
                  break;
               case 452:
               case 453:
               case 454:
               case 455:
               case 456:
               case 457:
                  result = FormulaFunctions.securities(id, this.args, context, 2, 2, 7);
                  break;
               case 458:
               case 459:
                  result = FormulaFunctions.securities(id, this.args, context, 2, 4, 7);
                  break;
               case 460:
               case 461:
                  result = FormulaFunctions.securities(id, this.args, context, 3, 5, 7);
                  break;
               case 462:
               case 463:
                  result = FormulaFunctions.securities(id, this.args, context, 4, 5, 7);
                  break;
               case 466:
               case 467:
                  result = FormulaFunctions.amortization(id, this.args, context, 1, 2, 4, 7);
                  break;
               case 468: {
                  double[] numbers = new double[1];
                  value = FormulaUtil.readNumbers(this.args, context, 0, numbers, 7);
                  if (value != null) {
                     break useValue;
                  }

                  String[] units = new String[2];
                  // Two strings are read into units, starting at the second argument. The
                  // converter's return value becomes the result as is.
                  result = FormulaUtil.readStrings(this.args, context, 1, units);
                  if (result != null) {
                     break;
                  }

                  result = UnitConverter.convert(numbers[0], units[0], units[1]);
                  break;
               }
               case 469:
                  result = FormulaFunctions.securities(id, this.args, context, 3, 4, 7);
                  break;
               case 471:
                  result = CellWriter2.workday(this.args, context);
                  break;
               case 472:
                  result = CellWriter2.networkDays(this.args, context);
                  break;
               case 473:
                  result = CellWriter2.evaluateFirstMatch(new GcdAggregator(), this.args, context, 0);
                  break;
               case 474:
                  result = CellWriter2.evaluateFirstMatch(new MultinomialAggregator(), this.args, context, 0);
                  break;
               case 475:
                  result = CellWriter2.evaluateFirstMatch(new LcmAggregator(), this.args, context, 0);
                  break;
               case 476:
                  result = CellWriter2.fvSchedule(this.args, context);
                  break;
               case 480:
                  result = this.args[0].evaluateFully(context);
                  // When typeCheck with code 3 holds for the evaluated first argument, the second
                  // argument node is returned unevaluated. Otherwise the evaluated first value is
                  // the result.
                  if (MathFunctions.typeCheck(3, result, context).isTrue()) {
                     result = this.args[1];
                  }
                  break;
               case 481:
                  result = CellWriter2.countIfs(this, this.args, context);
                  break;
               case 482:
                  result = CoreFunctions.evaluateRankWise(this, this.args, context, new SumAggregator(false));
                  break;
               case 484:
                  result = CoreFunctions.evaluateRankWise(this, this.args, context, new AverageAggregator(false, false));
                  break;
               case 485:
                  result = CellWriter2.evaluate485(this.args, context);
                  break;
               case 486:
                  result = CellWriter2.evaluate486(this.args, context);
                  break;
               case 487:
                  result = CellWriter2.evaluate487(this.args, context);
                  break;
               case 488:
                  result = CellWriter2.evaluate488(this.args, context);
                  break;
               case 489:
                  result = this.args[0].evaluateFully(context);
                  // The comparison is by identity, so only the shared EvalError.NA instance
                  // selects the second argument, which is returned unevaluated.
                  if (result == EvalError.NA) {
                     result = this.args[1];
                  }
                  break;
               case 490:
                  result = FormulaFunctions.evaluateBitwise(490, this.args, context);
                  break;
               case 491:
                  result = FormulaFunctions.evaluateBitwise(491, this.args, context);
                  break;
               case 492:
                  result = FormulaFunctions.evaluateBitwise(492, this.args, context);
                  break;
               case 493:
                  result = FormulaFunctions.evaluateBitShift(this.args, context, true);
                  break;
               case 494:
                  result = FormulaFunctions.evaluateBitShift(this.args, context, false);
                  break;
               case 500:
                  result = FormulaFunctions.evaluateDistribution(id, this.args, context, 7, 1);
                  break;
               case 503:
                  result = FormulaFunctions.evaluate503(id, this.args, context, 3, 1, 7);
                  break;
               case 523:
                  result = FormulaFunctions.evaluateDistribution(id, this.args, context, 7, 4);
                  break;
               case 527: {
                  // Inside an array formula the aggregator's level comes from context.options;
                  // elsewhere it is 1.
                  int modeValue = context.arrayFormula ? context.options.getLevel() : defaultMode;
                  result = CellWriter2.evaluateFirstMatch(new ModeAggregator(false, modeValue), this.args, context, 0);
                  break;
               }
               case 546:
                  result = MathFunctions.evaluateSingle(this.args[0], context);
                  break;
               case 547:
                  result = CoreFunctions.evaluateRankWise(this, this.args, context, new MaxAggregator(false, false));
                  break;
               case 548:
                  result = CoreFunctions.evaluateRankWise(this, this.args, context, new MinAggregator(false, false));
                  break;
               case 549:
                  result = CellWriter2.concat(this.args, context);
                  break;
               case 550:
                  result = CellWriter2.textJoin(this.args, context);
                  break;
               case 551:
                  result = CellWriter2.ifs(this.args, context);
                  break;
               case 552:
                  result = CellWriter2.switchValue(this.args, context);
                  break;
               default: {
                  Extensions extensions = context.workbook.extensions;
                  // Without an external function handler the call evaluates to EvalError.NAME. The
                  // unsupported call is reported only when logUnsupported is set.
                  if (extensions.functionHandler == null) {
                     if (extensions.diagnostics.logUnsupported) {
                        StringBuilder builder = StringBuilders.of("Unsupported function[");
                        builder.append(this.func.name);
                        builder.append("]");
                        context.appendLocation(builder);
                        Utils.toText(builder);
                        Diagnostics.report();
                     }

                     result = EvalError.NAME;
                     break;
                  }

                  // hand the call to the registered external function handler
                  ArrayList values = new ArrayList<>();
                  // details is built in a fixed order: the workbook, the sheet, the current cell
                  // from getCell with false, and finally the list of argument formula texts added
                  // after the loop.
                  ArrayList details = new ArrayList<>();
                  details.add(context.workbook);
                  details.size();
                  details.add(context.sheet);
                  details.size();
                  details.add(context.sheet.cells.getCell(context.row, context.column, false));
                  details.size();
                  ArrayList texts = new ArrayList<>();
                  // Arguments are converted on a copy of the context. For each argument, its
                  // formula text in the copy's formula style goes into texts, and its object value
                  // goes into values at the same index.
                  EvalContext copy = new EvalContext(context);
                  if (this.args != null) {
                     FormulaStyle style = copy.getFormulaStyle();
                     StringBuilder builder = new StringBuilder();
                     int i = 0;

                     while(true) {
                        Value[] arguments = this.args;
                        if (i >= arguments.length) {
                           break;
                        }

                        Value arg = arguments[i];
                        builder.setLength(0);
                        arg.appendFormula(builder, style);
                        texts.add(Utils.toText(builder));
                        texts.size();
                        values.add(arg.toObject(copy));
                        values.size();
                        i++;
                     }
                  }

                  details.add(texts);
                  details.size();
                  // The handler's return object is converted back into a Value using the copied
                  // context.
                  result = CanvasUtil.fromObject(copy.workbook.extensions.functionHandler.call(this.func.name, values, details), copy);
                  break;
               }
            }

            // Every case that leaves the switch with a plain break lands here and skips the
            // useValue copy below.
            break store;
         }

         // Reached only through break useValue, which delivers the value already held in value.
         result = value;
      }

      // The result is cached however it was produced, so the next evaluateFunction call returns it
      // at once.
      RenderStateTracker stored = this.cache;
      if (stored != null) {
         stored.layerState = result;
      }

      return result;
   }

   /**
    * A call counts as volatile when its return class is 96, or when an argument declared with
    * class 64 contains something volatile. Arguments declared with other classes are not
    * inspected.
    */
   @Override
   public boolean containsVolatile(EvalContext context) {
      ArgTypeList types = this.func.signature;
      if (types.getReturnClass() == 96) {
         return true;
      }

      if (this.args != null) {
         for(int i = 0; i < this.args.length; i++) {
            if (types.getArgClass(i) == 64 && this.args[i].containsVolatile(context)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Reports 33 for signatures that return arrays and 34 otherwise.
    */
   @Override
   public byte getReturnType() {
      return (byte)(this.func.signature.returnsArray() ? 33 : 34);
   }

   /**
    * The node type is the signature's return class; evaluateFunction's vector lookup, for example,
    * compares it with 32.
    */
   @Override
   public int getNodeType(EvalContext context) {
      return this.func.signature.getReturnClass();
   }

   /**
    * Creates this node's tracker when it is missing, so later evaluations are cached, and with
    * recursive set does the same for every argument. Without a tracker, ids 63, 74 and 221 return
    * at once and do not recurse. Id 464 gets no tracker but still recurses, and other ids get one
    * only when they have arguments.
    */
   @Override
   public void markCache(boolean recursive) {
      if (this.cache == null) {
         int id = this.func.getId();
         if (id != 8 && id != 9) {
            if (id == 63 || id == 74 || id == 221) {
               return;
            }

            if (id != 464) {
               if (this.args == null) {
                  return;
               }

               this.cache = new RenderStateTracker();
            }
         } else {
            if (this.args == null) {
               return;
            }

            this.cache = new RenderStateTracker();
         }
      }

      if (recursive) {
         if (this.args != null) {
            for(Value arg : this.args) {
               arg.markCache(true);
            }
         }
      }
   }

   /**
    * Converts via the evaluated value, so this also fills the tracker.
    */
   @Override
   public Object toObject(EvalContext context) {
      return this.evaluateFunction(context).toObject(context);
   }

   /**
    * Simplifies this call for one position along a single dimension. dims[0] carries the position
    * in and the extent out, and the node itself is returned when the extent is 1. A cached value
    * does the simplifying itself, and so does the evaluated value of calls with return class 96,
    * or 32 outside id 1. Mode-96 calls read through a cursor; otherwise each argument is
    * simplified and the results recombined.
    */
   @Override
   public Value simplifyRange(int[] dims, EvalContext context) {
      if (this.cache != null && this.cache.layerState != null) {
         return this.cache.layerState.simplifyRange(dims, context);
      }

      int returnClass = this.func.signature.getReturnClass();
      // Evaluating first lets the resulting value simplify itself. A call that evaluates to itself
      // falls through to the structural path.
      if (returnClass == 96 || returnClass == 32 && this.func.getId() != 1) {
         Value value = this.evaluateFunction(context);
         if (value != this) {
            return value.simplifyRange(dims, context);
         }
      }

      // A mode-96 call is opened as a cursor, and the line at withIndex(dims[0]) becomes the
      // value, with dims[0] set to the cursor's jump count.
      if (this.mode == 96) {
         PlaybackCursor cursor = this.openCursor(context, false);
         PlaybackCursor column = cursor.withIndex(dims[0]);
         Value value = CanvasUtil.toValue(column);
         dims[0] = cursor.getJumpCount();
         cursor.release(true);
         column.release(true);
         return value;
      }

      // With no arguments there is nothing to vary, so the extent is 1.
      int count = this.args == null ? 0 : this.args.length;
      if (count == 0) {
         dims[0] = 1;
         return this;
      } else if (count == 1) {
         int id = this.func.getId();
         // Id 8 simplifies its argument directly, id 9 is left untouched, and other one-argument
         // calls go through getArgumentValue.
         if (id == 8) {
            Value arg = this.args[0].simplifyRange(dims, context);
            return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{arg});
         } else if (id == 9) {
            return this;
         } else {
            Value arg = this.getArgumentValue(0, dims, context);
            return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{arg});
         }
      } else if (count == 2) {
         // Both arguments start from the same incoming position, and the larger extent is
         // reported. Example: start 2, first reports 3, second reports 1; dims[0] ends at 3 and a
         // new two-argument node is built.
         int start = dims[0];
         Value first = this.getArgumentValue(0, dims, context);
         int firstSize = dims[0];
         dims[0] = start;
         Value second = this.getArgumentValue(1, dims, context);
         if (dims[0] < firstSize) {
            dims[0] = firstSize;
         }

         return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{first, second});
      } else {
         // With three or more arguments, each argument is simplified from the same start and the
         // largest extent wins. A new node is built only when that extent exceeds 1.
         Value[] simplified = new Value[this.args.length];
         int start = dims[0];
         int id = this.func.getId();
         int largest;
         if (id != 101) {
            if (id != 102) {
               largest = 1;

               for(int i = 0; i < this.args.length; ++i) {
                  dims[0] = start;
                  simplified[i] = this.getArgumentValue(i, dims, context);
                  if (dims[0] > largest) {
                     largest = dims[0];
                  }
               }

               dims[0] = largest;
            } else {
               // Id 102 keeps its second argument unchanged. Its third argument becomes
               // EvalError.REF when it reports an extent above 1, and that extent does not raise
               // largest.
               simplified[0] = this.args[0].simplifyRange(dims, context);
               largest = dims[0];
               dims[0] = start;
               simplified[1] = this.args[1];
               simplified[2] = this.args[2].simplifyRange(dims, context);
               if (dims[0] > 1) {
                  simplified[2] = EvalError.REF;
               }

               if (this.args.length > 3) {
                  for(int i = 3; i < this.args.length; ++i) {
                     dims[0] = start;
                     simplified[i] = this.args[i].simplifyRange(dims, context);
                     if (dims[0] > largest) {
                        largest = dims[0];
                     }
                  }
               }

               dims[0] = largest;
            }
         } else {
            // Id 101 also keeps its second argument unchanged, but here the third argument's
            // extent does count toward largest.
            simplified[0] = this.args[0].simplifyRange(dims, context);
            largest = dims[0];
            dims[0] = start;
            simplified[1] = this.args[1];
            simplified[2] = this.args[2].simplifyRange(dims, context);
            if (dims[0] > largest) {
               largest = dims[0];
            }

            if (this.args.length > 3) {
               for(int i = 3; i < this.args.length; ++i) {
                  dims[0] = start;
                  simplified[i] = this.args[i].simplifyRange(dims, context);
                  if (dims[0] > largest) {
                     largest = dims[0];
                  }
               }
            }

            dims[0] = largest;
         }

         return largest == 1 ? this : new FunctionNode(this.mode, this.func, simplified);
      }
   }

   /**
    * Class-96 arguments, and class-32 references in slots whose reference class is 32, are kept
    * whole with extent 1. The exception is an id 78 call in a class-96 slot, which is simplified.
    * Everything else goes through simplifyRef.
    */
   public final Value getArgumentRef(int index, int[] dims, EvalContext context) {
      Value arg = this.args[index];
      if (this.func.signature.getArgClass(index) == 96) {
         if (arg.getKind() == 6 && ((FunctionNode)arg).func.getId() == 78) {
            return arg.simplifyRef(dims, context);
         }

         dims[0] = 1;
         return arg;
      }

      if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         dims[0] = 1;
         return arg;
      }

      return arg.simplifyRef(dims, context);
   }

   /**
    * Same rules as getArgumentRef, applied through simplifyRange.
    */
   public final Value getArgumentValue(int index, int[] dims, EvalContext context) {
      Value arg = this.args[index];
      if (this.func.signature.getArgClass(index) == 96) {
         if (arg.getKind() == 6 && ((FunctionNode)arg).func.getId() == 78) {
            return arg.simplifyRange(dims, context);
         }

         dims[0] = 1;
         return arg;
      }

      if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         dims[0] = 1;
         return arg;
      }

      return arg.simplifyRange(dims, context);
   }

   /**
    * Counterpart of simplifyRange along the other dimension. The mode-96 path reads
    * subset(dims[0]) and reports getIndex. The id 101 and 102 roles are swapped: here id 101 gets
    * EvalError.REF for a third argument wider than 1, and id 102's third argument counts toward
    * largest.
    */
   @Override
   public Value simplifyRef(int[] dims, EvalContext context) {
      if (this.cache != null && this.cache.layerState != null) {
         return this.cache.layerState.simplifyRef(dims, context);
      }

      int returnClass = this.func.signature.getReturnClass();
      if (returnClass == 96 || returnClass == 32 && this.func.getId() != 1) {
         Value value = this.evaluateFunction(context);
         if (value != this) {
            return value.simplifyRef(dims, context);
         }
      }

      if (this.mode == 96) {
         PlaybackCursor cursor = this.openCursor(context, false);
         PlaybackCursor row = cursor.subset(dims[0]);
         Value value = CanvasUtil.toValue(row);
         dims[0] = cursor.getIndex();
         cursor.release(true);
         row.release(true);
         return value;
      }

      int count = this.args == null ? 0 : this.args.length;
      if (count == 0) {
         dims[0] = 1;
         return this;
      } else if (count == 1) {
         int id = this.func.getId();
         if (id == 8) {
            Value arg = this.args[0].simplifyRef(dims, context);
            return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{arg});
         } else if (id == 9) {
            return this;
         } else {
            Value arg = this.getArgumentRef(0, dims, context);
            return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{arg});
         }
      } else if (count == 2) {
         int start = dims[0];
         Value first = this.getArgumentRef(0, dims, context);
         int firstSize = dims[0];
         dims[0] = start;
         Value second = this.getArgumentRef(1, dims, context);
         if (dims[0] < firstSize) {
            dims[0] = firstSize;
         }

         return dims[0] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{first, second});
      } else {
         Value[] simplified = new Value[this.args.length];
         int start = dims[0];
         int id = this.func.getId();
         int largest;
         if (id != 101) {
            if (id != 102) {
               largest = 1;

               for(int i = 0; i < this.args.length; ++i) {
                  dims[0] = start;
                  simplified[i] = this.getArgumentRef(i, dims, context);
                  if (dims[0] > largest) {
                     largest = dims[0];
                  }
               }

               dims[0] = largest;
            } else {
               simplified[0] = this.args[0].simplifyRef(dims, context);
               largest = dims[0];
               dims[0] = start;
               simplified[1] = this.args[1];
               simplified[2] = this.args[2].simplifyRef(dims, context);
               if (dims[0] > largest) {
                  largest = dims[0];
               }

               if (this.args.length > 3) {
                  for(int i = 3; i < this.args.length; ++i) {
                     dims[0] = start;
                     simplified[i] = this.args[i].simplifyRef(dims, context);
                     if (dims[0] > largest) {
                        largest = dims[0];
                     }
                  }
               }

               dims[0] = largest;
            }
         } else {
            simplified[0] = this.args[0].simplifyRef(dims, context);
            largest = dims[0];
            dims[0] = start;
            simplified[1] = this.args[1];
            simplified[2] = this.args[2].simplifyRef(dims, context);
            if (dims[0] > 1) {
               simplified[2] = EvalError.REF;
            }

            if (this.args.length > 3) {
               for(int i = 3; i < this.args.length; ++i) {
                  dims[0] = start;
                  simplified[i] = this.args[i].simplifyRef(dims, context);
                  if (dims[0] > largest) {
                     largest = dims[0];
                  }
               }
            }

            dims[0] = largest;
         }

         return largest == 1 ? this : new FunctionNode(this.mode, this.func, simplified);
      }
   }

   /**
    * Two-dimensional form of the simplify methods. dims[0] pairs with the cursor's jump count and
    * dims[1] with its index. Each argument starts from the same incoming pair, the largest extent
    * per dimension is reported, and the node is returned unchanged when both extents are 1.
    */
   @Override
   public Value simplifyPair(int[] dims, EvalContext context, boolean asReference) {
      if (this.cache != null && this.cache.layerState != null) {
         return this.cache.layerState.simplifyPair(dims, context, asReference);
      }

      int returnClass = this.func.signature.getReturnClass();
      if (returnClass == 96 || returnClass == 32 && this.func.getId() != 1) {
         Value value = this.evaluateFunction(context);
         if (value != this) {
            return value.simplifyPair(dims, context, asReference);
         }
      }

      // A mode-96 call returns the item at the requested pair and reports the cursor's full size.
      if (this.mode == 96) {
         PlaybackCursor cursor = this.openCursor(context, asReference);
         Value item = cursor.getItem(dims[0], dims[1]);
         dims[0] = cursor.getJumpCount();
         dims[1] = cursor.getIndex();
         return item;
      }

      int count = this.args == null ? 0 : this.args.length;
      if (count == 0) {
         dims[0] = 1;
         dims[1] = 1;
         return this;
      } else if (count == 1) {
         int id = this.func.getId();
         // Id 8 fixes dims[1] at 0, and id 9 fixes dims[0] at 0, before simplifying their argument
         // as a reference. A new node is built only if the argument changed and the free extent is
         // not 1.
         if (id == 8) {
            dims[1] = 0;
            Value arg = this.args[0].simplifyPair(dims, context, true);
            return arg != this.args[0] && dims[0] != 1 ? new FunctionNode(this.mode, this.func, new Value[]{arg}) : this;
         } else if (id == 9) {
            dims[0] = 0;
            Value arg = this.args[0].simplifyPair(dims, context, true);
            return arg != this.args[0] && dims[1] != 1 ? new FunctionNode(this.mode, this.func, new Value[]{arg}) : this;
         } else {
            Value arg = this.getArgumentPair(0, dims, context);
            return arg != this.args[0] && (dims[0] != 1 || dims[1] != 1)
               ? new FunctionNode(this.mode, this.func, new Value[]{arg})
               : this;
         }
      } else if (count == 2) {
         // Both arguments start from the incoming pair, and each dimension keeps the larger
         // extent. Example: (2, 1) and (1, 4) report (2, 4).
         int startFirst = dims[0];
         int startSecond = dims[1];
         Value first = this.getArgumentPair(0, dims, context);
         int firstSize = dims[0];
         int secondSize = dims[1];
         dims[0] = startFirst;
         dims[1] = startSecond;
         Value second = this.getArgumentPair(1, dims, context);
         if (firstSize > dims[0]) {
            dims[0] = firstSize;
         }

         if (secondSize > dims[1]) {
            dims[1] = secondSize;
         }

         return dims[0] == 1 && dims[1] == 1 ? this : new FunctionNode(this.mode, this.func, new Value[]{first, second});
      } else {
         Value[] simplified = new Value[this.args.length];
         int startFirst = dims[0];
         int startSecond = dims[1];
         int id = this.func.getId();
         int largestFirst;
         int largestSecond;
         if (id != 101) {
            if (id != 102) {
               largestFirst = 1;
               largestSecond = 1;

               for(int i = 0; i < this.args.length; ++i) {
                  dims[0] = startFirst;
                  dims[1] = startSecond;
                  simplified[i] = this.getArgumentPair(i, dims, context);
                  if (dims[0] > largestFirst) {
                     largestFirst = dims[0];
                  }

                  if (dims[1] > largestSecond) {
                     largestSecond = dims[1];
                  }
               }

               dims[0] = largestFirst;
               dims[1] = largestSecond;
            } else {
               // Id 102: the third argument becomes EvalError.REF when its first extent exceeds 1,
               // and its second extent still counts toward largestSecond.
               simplified[0] = this.args[0].simplifyPair(dims, context, false);
               largestFirst = dims[0];
               largestSecond = dims[1];
               dims[0] = startFirst;
               dims[1] = startSecond;
               simplified[1] = this.args[1];
               simplified[2] = this.args[2].simplifyPair(dims, context, false);
               if (dims[0] > 1) {
                  simplified[2] = EvalError.REF;
               }

               if (dims[1] > largestSecond) {
                  largestSecond = dims[1];
               }

               if (this.args.length > 3) {
                  for(int i = 3; i < this.args.length; ++i) {
                     dims[0] = startFirst;
                     dims[1] = startSecond;
                     simplified[i] = this.args[i].simplifyPair(dims, context, false);
                     if (dims[0] > largestFirst) {
                        largestFirst = dims[0];
                     }

                     if (dims[1] > largestSecond) {
                        largestSecond = dims[1];
                     }
                  }
               }

               dims[0] = largestFirst;
               dims[1] = largestSecond;
            }
         } else {
            // Id 101: the third argument becomes EvalError.REF when its second extent exceeds 1,
            // and its first extent still counts toward largestFirst.
            simplified[0] = this.args[0].simplifyPair(dims, context, false);
            largestFirst = dims[0];
            largestSecond = dims[1];
            dims[0] = startFirst;
            dims[1] = startSecond;
            simplified[1] = this.args[1];
            simplified[2] = this.args[2].simplifyPair(dims, context, false);
            if (dims[1] > 1) {
               simplified[2] = EvalError.REF;
            }

            if (dims[0] > largestFirst) {
               largestFirst = dims[0];
            }

            if (this.args.length > 3) {
               for(int i = 3; i < this.args.length; ++i) {
                  dims[0] = startFirst;
                  dims[1] = startSecond;
                  simplified[i] = this.args[i].simplifyPair(dims, context, false);
                  if (dims[0] > largestFirst) {
                     largestFirst = dims[0];
                  }

                  if (dims[1] > largestSecond) {
                     largestSecond = dims[1];
                  }
               }
            }

            dims[0] = largestFirst;
            dims[1] = largestSecond;
         }

         return largestFirst == 1 && largestSecond == 1 ? this : new FunctionNode(this.mode, this.func, simplified);
      }
   }

   /**
    * Same class rules as getArgumentRef. Other arguments are simplified as references when their
    * declared class is 32, and as values otherwise.
    */
   public final Value getArgumentPair(int index, int[] dims, EvalContext context) {
      Value arg = this.args[index];
      int argClass = this.func.signature.getArgClass(index);
      boolean asReference = false;
      if (argClass == 96) {
         if (arg.getKind() == 6 && ((FunctionNode)arg).func.getId() == 78) {
            return arg.simplifyPair(dims, context, false);
         }

         dims[0] = 1;
         dims[1] = 1;
         return arg;
      }

      if (arg.getRefType() == 32 && this.func.signature.getArgReferenceClass(index) == 32) {
         dims[0] = 1;
         dims[1] = 1;
         return arg;
      }

      return arg.simplifyPair(dims, context, argClass == 32 ? true : asReference);
   }

   /**
    * Class-96 arguments are not opened: an id 78 call resolves its own arguments into a cursor,
    * and anything else is wrapped whole as a leaf. Other arguments open their own cursor, as a
    * reference when the caller asked for one or when the slot's class is 32.
    */
   public final PlaybackCursor resolveArgument(int index, EvalContext context, boolean asReference) {
      Value arg = this.args[index];
      int argClass = this.func.signature.getArgClass(index);
      if (argClass == 96) {
         if (arg.getKind() == 6) {
            FunctionNode node = (FunctionNode)arg;
            if (node.func.getId() == 78) {
               return node.resolveArguments(context, asReference);
            }
         }

         return new SingleLeafCursor(arg);
      } else {
         return arg.openCursor(context, asReference || argClass == 32);
      }
   }

   /**
    * Turns an argument into an integer code for isConditionTrue. Kind 0 gives 1. Kinds 1 and 2 are
    * converted to a number, with 1 when conversion fails. Kind 3 truncates its number (2.7 gives
    * 2), and any other kind gives -1.
    */
   public final int toSizeCode(Value arg, EvalContext context) {
      int kind = arg.getKind();
      if (kind != 0) {
         if (kind != 1 && kind != 2) {
            return kind != 3 ? -1 : (int)((IntNode)arg).value;
         } else {
            IntNode number = arg.toNumber(context, 7);
            return number == null ? 1 : (int)number.value;
         }
      } else {
         return 1;
      }
   }

   /**
    * Main entry for array-aware evaluation. It first reuses whatever the tracker holds, then
    * dispatches on the argument count. Zero arguments wrap the node itself; one or two arguments
    * either evaluate once when the argument cursors are scalar or wrap per-element evaluation.
    * Three or more go through special handling for ids 1, 78, 101, 102 and array-returning
    * signatures before the generic collector. Paths that begin tracking restore the saved error
    * mask through endTracking.
    */
   @Override
   public PlaybackCursor openCursor(EvalContext context, boolean asReference) {
      // keepShape is read once and cleared on the context, so nested openings during this call see
      // false. Only the id 52 trend path puts it back.
      boolean keepShape = context.keepShape;
      int index = 0;
      context.keepShape = false;
      // Id 255 is always evaluated whole. Its tracker is created first so that evaluateFunction
      // caches the result.
      if (this.func.getId() == 255) {
         if (this.cache == null) {
            this.cache = new RenderStateTracker();
         }

         return this.evaluateFunction(context).openCursor(context, asReference);
      }

      // In incremental mode a missing tracker is created here, so the later paths can read
      // this.cache.clipState without a null check. A tracker whose clipState is
      // UnsetState.INSTANCE clears the error mask and reuses layerState. Any other state is asked
      // for a stored cursor, which is filtered if it is not already and then attached to the
      // context.
      if (context.incremental) {
         RenderStateTracker tracker = this.cache;
         if (tracker == null) {
            this.cache = new RenderStateTracker();
         } else {
            ClipState state = tracker.clipState;
            if (state == UnsetState.INSTANCE) {
               context.errorMask = 0;
               Value cached = tracker.layerState;
               if (cached != null) {
                  return cached.openCursor(context, asReference);
               }
            } else if (state != null) {
               PlaybackCursor stored = state.lookup(context);
               if (stored != null) {
                  if (!stored.isFiltered()) {
                     stored = stored.withFilter(context);
                  }

                  stored.onAttach(context);
                  return stored;
               }
            }
         }
      } else {
         // Outside incremental mode only a cached value is reused.
         RenderStateTracker tracker = this.cache;
         if (tracker != null) {
            Value cached = tracker.layerState;
            if (cached != null) {
               return cached.openCursor(context, asReference);
            }
         }
      }

      int count = this.args == null ? 0 : this.args.length;
      if (count != 0) {
         boolean fallback = true;
         if (count != 1) {
            if (count != 2) {
               // Three or more arguments with return class 96: ids 50 and 52 build a trend result
               // directly, and other ids get a tracker and are evaluated whole.
               if (this.func.signature.getReturnClass() == 96) {
                  int id = this.func.getId();
                  if (id != 50) {
                     if (id != 52) {
                        this.markCache(false);
                        return this.evaluateFunction(context).openCursor(context, asReference);
                     }

                     context.keepShape = keepShape;
                     // index is still 0 here, so the final flag is true unless keepShape was set
                     // and the options are dynamic. The id 50 call below computes the same flag
                     // through fallback.
                     return CellWriter2.trend(this.args, context, true, !keepShape || !context.options.isDynamic() ? true : index != 0)
                        .openCursor(context, asReference);
                  }

                  return CellWriter2.trend(this.args, context, false, keepShape && context.options.isDynamic() ? false : fallback)
                     .openCursor(context, asReference);
               }

               // Tracking starts only in incremental mode, and only when the tracker's state is
               // not already UnsetState.INSTANCE.
               int savedMask = context.errorMask;
               if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
                  context.beginTracking();
               }

               int id = this.func.getId();
               if (id != 1) {
                  if (id != 78) {
                     int next = 3;
                     if (id != 101) {
                        if (id != 102) {
                           // Generic case: every argument is resolved to a cursor and the
                           // collector combines them. When combine yields null,
                           // resolveWithArguments evaluates with the collected values.
                           ArgumentCollector collector = new ArgumentCollector(this, context);

                           for(; index < this.args.length; ++index) {
                              collector.setCursor(index, this.resolveArgument(index, context, asReference));
                           }

                           PlaybackCursor cursor = collector.combine();
                           if (cursor == null) {
                              cursor = this.resolveWithArguments(collector, context, asReference);
                           }

                           // An incremental tracker that is not settled wraps the cursor through
                           // resolveState before tracking ends.
                           if (context.incremental) {
                              RenderStateTracker tracker = this.cache;
                              if (tracker.clipState != UnsetState.INSTANCE) {
                                 cursor = tracker.resolveState(cursor, context);
                                 context.endTracking(savedMask);
                              }
                           }

                           return cursor;
                        }

                        // Id 102: the first argument is opened as a value and the second is passed
                        // through unchanged with setValue. The third must reduce to one item: a
                        // non-scalar expanded cursor contributes its first item, and a non-scalar
                        // that is not single-index becomes EvalError.REF. Remaining arguments are
                        // opened as values.
                        ArgumentCollector collector = new ArgumentCollector(this, context);
                        collector.setCursor(0, this.args[0].openCursor(context, false));
                        collector.setValue(1, this.args[1]);
                        PlaybackCursor indexCursor = this.args[2].openCursor(context, false);
                        if (!indexCursor.isScalar()) {
                           if (indexCursor.isExpanded()) {
                              indexCursor = new SingleLeafCursor(indexCursor.getItem(0, 0));
                           } else if (!indexCursor.isSingleIndex()) {
                              indexCursor = new SingleLeafCursor(EvalError.REF);
                           }
                        }

                        collector.setCursor(2, indexCursor);
                        if (this.args.length > 3) {
                           while(true) {
                              Value[] arguments = this.args;
                              if (next >= arguments.length) {
                                 break;
                              }

                              collector.setCursor(next, arguments[next].openCursor(context, false));
                              next++;
                           }
                        }

                        PlaybackCursor cursor = collector.combine();
                        if (cursor == null) {
                           cursor = this.resolveWithArguments(collector, context, asReference);
                        }

                        if (context.incremental) {
                           RenderStateTracker tracker = this.cache;
                           if (tracker.clipState != UnsetState.INSTANCE) {
                              cursor = tracker.resolveState(cursor, context);
                              context.endTracking(savedMask);
                           }
                        }

                        return cursor;
                     }

                     // Id 101 mirrors id 102 with the shapes swapped. A single-index third
                     // argument contributes its first item, and one that is neither scalar,
                     // single-index nor expanded becomes EvalError.REF.
                     ArgumentCollector collector = new ArgumentCollector(this, context);
                     collector.setCursor(0, this.args[0].openCursor(context, false));
                     collector.setValue(1, this.args[1]);
                     PlaybackCursor indexCursor = this.args[2].openCursor(context, false);
                     if (!indexCursor.isScalar()) {
                        if (indexCursor.isSingleIndex()) {
                           indexCursor = new SingleLeafCursor(indexCursor.getItem(0, 0));
                        } else if (!indexCursor.isExpanded()) {
                           indexCursor = new SingleLeafCursor(EvalError.REF);
                        }
                     }

                     collector.setCursor(2, indexCursor);
                     if (this.args.length > 3) {
                        while(true) {
                           Value[] arguments = this.args;
                           if (next >= arguments.length) {
                              break;
                           }

                           collector.setCursor(next, arguments[next].openCursor(context, false));
                           next++;
                        }
                     }

                     PlaybackCursor cursor = collector.combine();
                     if (cursor == null) {
                        cursor = this.resolveWithArguments(collector, context, asReference);
                     }

                     if (context.incremental) {
                        RenderStateTracker tracker = this.cache;
                        if (tracker.clipState != UnsetState.INSTANCE) {
                           cursor = tracker.resolveState(cursor, context);
                           context.endTracking(savedMask);
                        }
                     }

                     return cursor;
                  }

                  // Id 78 is always evaluated whole, ending tracking if the tracker is not
                  // settled.
                  PlaybackCursor cursor = this.evaluateFunction(context).openCursor(context, asReference);
                  if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
                     context.endTracking(savedMask);
                  }

                  return cursor;
               }

               // Id 1 with three arguments: a scalar condition picks args[1] or args[2] without
               // evaluating the branch. A condition with no boolean form gives EvalError.VALUE,
               // and a kind-0 condition is used itself. The choice becomes layerState and the
               // tracker is marked settled, so the next openCursor reuses it directly.
               PlaybackCursor condition = this.args[0].openCursor(context, false);
               if (condition.isScalar()) {
                  Value chosen = condition.getItem(0, 0).evaluateFully(context);
                  if (chosen.getKind() != 0) {
                     BooleanValue2 flag = chosen.toBoolean(context);
                     if (flag == null) {
                        chosen = EvalError.VALUE;
                     } else if (flag.isTrue()) {
                        chosen = this.args[1];
                     } else {
                        chosen = this.args[2];
                     }
                  }

                  if (this.cache == null) {
                     this.cache = new RenderStateTracker();
                  }

                  RenderStateTracker tracker = this.cache;
                  tracker.layerState = chosen;
                  if (context.incremental) {
                     ClipState state = tracker.clipState;
                     UnsetState settled = UnsetState.INSTANCE;
                     if (state != settled) {
                        tracker.clipState = settled;
                        context.endTracking(savedMask);
                     }
                  }

                  return chosen.openCursor(context, asReference);
               }

               // A non-scalar condition opens both branches and combines all three cursors.
               ArgumentCollector collector = new ArgumentCollector(this, context);
               collector.setCursor(0, condition);
               collector.setCursor(1, this.args[1].openCursor(context, asReference));
               collector.setCursor(2, this.args[2].openCursor(context, asReference));
               PlaybackCursor cursor = collector.combine();
               if (cursor == null) {
                  cursor = this.resolveWithArguments(collector, context, asReference);
               }

               if (context.incremental) {
                  RenderStateTracker tracker = this.cache;
                  if (tracker.clipState != UnsetState.INSTANCE) {
                     cursor = tracker.resolveState(cursor, context);
                     context.endTracking(savedMask);
                  }
               }

               return cursor;
            }

            // Two-argument calls: tracking begins here under the same condition as the
            // three-argument path.
            int savedMask = context.errorMask;
            if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
               context.beginTracking();
            }

            int id = this.func.getId();
            PlaybackCursor first;
            if (id != 1) {
               // Id 148 with two arguments. Inside a dynamic array formula, a non-scalar argument
               // is replaced in args by its first item, the call is evaluated, and the original is
               // put back, so args differs only during that evaluateFunction. In a non-dynamic
               // array formula, either argument failing isTruthy gives EvalError.VALUE.
               if (id == 148) {
                  if (context.arrayFormula) {
                     if (context.options.isDynamic()) {
                        PlaybackCursor firstCursor = this.args[0].openCursor(context, false);
                        PlaybackCursor secondCursor = this.args[1].openCursor(context, false);
                        if (!firstCursor.isScalar()) {
                           Value[] arguments = this.args;
                           Value savedFirst = arguments[0];
                           arguments[0] = firstCursor.getItem(0, 0);
                           Value evaluated;
                           if (!secondCursor.isScalar()) {
                              Value[] current = this.args;
                              Value savedSecond = current[1];
                              current[1] = secondCursor.getItem(0, 0);
                              evaluated = this.evaluateFunction(context);
                              this.args[1] = savedSecond;
                           } else {
                              evaluated = this.evaluateFunction(context);
                           }

                           this.args[0] = savedFirst;
                           if (context.incremental) {
                              RenderStateTracker tracker = this.cache;
                              ClipState state = tracker.clipState;
                              UnsetState settled = UnsetState.INSTANCE;
                              if (state != settled) {
                                 tracker.clipState = settled;
                                 context.endTracking(savedMask);
                              }
                           }

                           return evaluated.openCursor(context, asReference);
                        }

                        if (!secondCursor.isScalar()) {
                           Value[] arguments = this.args;
                           Value savedSecond = arguments[1];
                           arguments[1] = secondCursor.getItem(0, 0);
                           Value evaluated = this.evaluateFunction(context);
                           this.args[1] = savedSecond;
                           if (context.incremental) {
                              RenderStateTracker tracker = this.cache;
                              ClipState state = tracker.clipState;
                              UnsetState settled = UnsetState.INSTANCE;
                              if (state != settled) {
                                 tracker.clipState = settled;
                                 context.endTracking(savedMask);
                              }
                           }

                           return evaluated.openCursor(context, asReference);
                        }
                     } else if (!this.args[0].isTruthy(context) || !this.args[1].isTruthy(context)) {
                        if (context.incremental) {
                           RenderStateTracker tracker = this.cache;
                           ClipState state = tracker.clipState;
                           UnsetState settled = UnsetState.INSTANCE;
                           if (state != settled) {
                              tracker.clipState = settled;
                              context.endTracking(savedMask);
                           }
                        }

                        return new SingleLeafCursor(EvalError.VALUE);
                     }
                  }

                  // Otherwise, the incremental path seeds the error mask with the AND of both
                  // arguments' masks before evaluating and wrapping the cursor.
                  if (context.incremental) {
                     context.errorMask = this.args[0].getErrorMask(context, false) & this.args[1].getErrorMask(context, false);
                     PlaybackCursor cursor = this.evaluateFunction(context).openCursor(context, asReference);
                     PlaybackCursor wrapped = this.cache.resolveState(cursor, context);
                     context.endTracking(savedMask);
                     return wrapped;
                  }

                  return this.evaluateFunction(context).openCursor(context, asReference);
               }

               // Other array-returning two-argument calls end tracking and evaluate whole, with
               // the same trend handling for ids 50 and 52.
               if (this.func.signature.getReturnClass() == 96) {
                  if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
                     context.endTracking(savedMask);
                  }

                  int innerId = this.func.getId();
                  if (innerId != 50) {
                     if (innerId != 52) {
                        this.markCache(false);
                        return this.evaluateFunction(context).openCursor(context, asReference);
                     }

                     return CellWriter2.trend(this.args, context, true, !keepShape || !context.options.isDynamic() ? true : index != 0)
                        .openCursor(context, asReference);
                  }

                  return CellWriter2.trend(this.args, context, false, keepShape && context.options.isDynamic() ? false : fallback)
                     .openCursor(context, asReference);
               }

               first = this.resolveArgument(0, context, asReference);
            } else {
               // Id 1 with two arguments: the condition is opened as a value, and only a scalar
               // that is neither lazy nor stale is decided now. A false condition gives FALSE
               // because there is no third argument. The choice is cached and the tracker marked
               // settled.
               first = this.args[0].openCursor(context, false);
               if (first.isScalar() && !first.isLazy() && !first.isStale()) {
                  Value chosen = first.getItem(0, 0).evaluateFully(context);
                  if (chosen.getKind() != 0) {
                     BooleanValue2 flag = chosen.toBoolean(context);
                     if (flag == null) {
                        chosen = EvalError.VALUE;
                     } else if (flag.isTrue()) {
                        chosen = this.args[1];
                     } else {
                        chosen = BooleanValue2.FALSE;
                     }
                  }

                  if (this.cache == null) {
                     this.cache = new RenderStateTracker();
                  }

                  RenderStateTracker tracker = this.cache;
                  tracker.layerState = chosen;
                  if (context.incremental) {
                     ClipState state = tracker.clipState;
                     UnsetState settled = UnsetState.INSTANCE;
                     if (state != settled) {
                        tracker.clipState = settled;
                        context.endTracking(savedMask);
                     }
                  }

                  return chosen.openCursor(context, asReference);
               }
            }

            // General two-argument case: the second argument is resolved after the first, and the
            // shapes of the two cursors decide how the call is applied.
            PlaybackCursor second = this.resolveArgument(1, context, asReference);
            PlaybackCursor combined;
            if (first.isScalar()) {
               if (second.isScalar()) {
                  if (context.incremental) {
                     RenderStateTracker tracker = this.cache;
                     ClipState state = tracker.clipState;
                     UnsetState settled = UnsetState.INSTANCE;
                     if (state != settled) {
                        tracker.clipState = settled;
                        context.endTracking(savedMask);
                     }
                  }

                  // Both scalar: if resolving left both arguments as the same nodes, the call
                  // evaluates as itself. Otherwise a new call over the resolved items is returned
                  // unevaluated in a leaf cursor constructed with 6.
                  if (first.getItem(0, 0) == this.args[0] && second.getItem(0, 0) == this.args[1]) {
                     return this.evaluateSelf(context, asReference);
                  }

                  Value[] resolved = new Value[]{first.getItem(0, 0), second.getItem(0, 0)};
                  FunctionNode node = new FunctionNode(this.mode, this.func, resolved);
                  node.markCache(false);
                  return new SingleLeafCursor(node, 6);
               }

               // One scalar: the other cursor is wrapped so the call runs per element. fixed holds
               // the scalar in its own slot and null in the slot whose index is passed last to
               // ExprCallback.
               Value[] fixed = new Value[]{first.getItem(0, 0), null};
               combined = new CachedCursorWrapper(second, new ExprCallback(context, this, fixed, context.row, context.column, 1), context);
            } else if (second.isScalar()) {
               Value[] fixed = new Value[]{null, second.getItem(0, 0)};
               combined = new CachedCursorWrapper(first, new ExprCallback(context, this, fixed, context.row, context.column, 0), context);
            } else {
               // Both arrays: CanvasUtil.combine walks them together through a ProxyNode with an
               // empty two-slot argument array and slot indices 0 and 1.
               combined = CanvasUtil.combine(first, second, context, new ProxyNode(context, this, new Value[2], context.row, context.column, 0, 1));
            }

            // An incremental tracker that is not settled wraps the combined cursor through
            // resolveState before tracking ends.
            if (context.incremental) {
               RenderStateTracker tracker = this.cache;
               if (tracker.clipState != UnsetState.INSTANCE) {
                  combined = tracker.resolveState(combined, context);
                  context.endTracking(savedMask);
               }
            }

            return combined;
         }

         // One-argument calls: ids 8, 9 and 148 have their own handling, and other array-returning
         // calls are evaluated whole.
         int id = this.func.getId();
         if (id != 8) {
            if (id != 9) {
               if (id != 148) {
                  if (this.func.signature.getReturnClass() == 96) {
                     this.markCache(false);
                     return this.evaluateFunction(context).openCursor(context, asReference);
                  }

                  // Incremental one-argument case: a scalar argument settles the tracker and
                  // evaluates either this node or a new one over the resolved item. An array
                  // argument is wrapped for per-element evaluation and passed through
                  // resolveState.
                  if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
                     int savedMask = context.errorMask;
                     context.beginTracking();
                     PlaybackCursor cursor = this.resolveArgument(0, context, asReference);
                     if (cursor.isScalar()) {
                        this.cache.clipState = UnsetState.INSTANCE;
                        context.endTracking(savedMask);
                        if (cursor.getItem(0, 0) == this.args[0]) {
                           return this.evaluateSelf(context, asReference);
                        }

                        Value[] resolved = new Value[]{cursor.getItem(0, 0)};
                        FunctionNode node = new FunctionNode(this.mode, this.func, resolved);
                        node.markCache(false);
                        return new SingleLeafCursor(node, 6);
                     }

                     CachedCursorWrapper wrapper = new CachedCursorWrapper(
                        cursor, new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context
                     );
                     PlaybackCursor wrapped = this.cache.resolveState(wrapper, context);
                     context.endTracking(savedMask);
                     return wrapped;
                  }

                  // The same decisions without incremental tracking.
                  PlaybackCursor cursor = this.resolveArgument(0, context, asReference);
                  if (cursor.isScalar()) {
                     if (cursor.getItem(0, 0) == this.args[0]) {
                        return this.evaluateSelf(context, asReference);
                     }

                     Value[] resolved = new Value[]{cursor.getItem(0, 0)};
                     FunctionNode node = new FunctionNode(this.mode, this.func, resolved);
                     node.markCache(false);
                     return new SingleLeafCursor(node, 6);
                  }

                  return new CachedCursorWrapper(cursor, new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context);
               }

               // Id 148 with one argument: in a dynamic array formula, an array argument is
               // replaced by its first item for one evaluation and then restored. A non-dynamic
               // array formula rejects an array argument with EvalError.VALUE.
               if (context.arrayFormula) {
                  if (context.options.isDynamic()) {
                     PlaybackCursor cursor = this.args[0].openCursor(context, false);
                     if (!cursor.isScalar()) {
                        Value[] arguments = this.args;
                        Value savedFirst = arguments[0];
                        arguments[0] = cursor.getItem(0, 0);
                        Value evaluated = this.evaluateFunction(context);
                        this.args[0] = savedFirst;
                        return evaluated.openCursor(context, asReference);
                     }
                  } else if (!this.args[0].openCursor(context, false).isScalar()) {
                     return new SingleLeafCursor(EvalError.VALUE);
                  }
               }

               // The incremental path seeds errorMask from the argument's mask before evaluating,
               // and restores the saved mask afterwards.
               if (context.incremental) {
                  int savedMask = context.errorMask;
                  context.errorMask = this.args[0].getErrorMask(context, false);
                  PlaybackCursor cursor = this.evaluateFunction(context).openCursor(context, asReference);
                  PlaybackCursor wrapped = this.cache.resolveState(cursor, context);
                  context.endTracking(savedMask);
                  return wrapped;
               }

               return this.evaluateFunction(context).openCursor(context, asReference);
            }

            // Id 9: the argument is opened as a reference. An expanded cursor is reduced to its
            // first item and evaluated in a new node; otherwise the call is applied per element
            // along withIndex(0).
            if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
               int savedMask = context.errorMask;
               context.beginTracking();
               PlaybackCursor cursor = this.args[0].openCursor(context, true);
               if (cursor.isExpanded()) {
                  this.cache.clipState = UnsetState.INSTANCE;
                  context.endTracking(savedMask);
                  Value[] resolved = new Value[]{cursor.getItem(0, 0)};
                  return new FunctionNode(this.mode, this.func, resolved).evaluateSelf(context, asReference);
               }

               CachedCursorWrapper wrapper = new CachedCursorWrapper(
                  cursor.withIndex(0), new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context
               );
               PlaybackCursor wrapped = this.cache.resolveState(wrapper, context);
               context.endTracking(savedMask);
               return wrapped;
            }

            PlaybackCursor cursor = this.args[0].openCursor(context, true);
            if (cursor.isExpanded()) {
               Value[] resolved = new Value[]{cursor.getItem(0, 0)};
               return new FunctionNode(this.mode, this.func, resolved).evaluateSelf(context, asReference);
            }

            return new CachedCursorWrapper(cursor.withIndex(0), new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context);
         }

         // Id 8 is the counterpart that tests isSingleIndex and walks subset(0).
         if (context.incremental && this.cache.clipState != UnsetState.INSTANCE) {
            int savedMask = context.errorMask;
            context.beginTracking();
            PlaybackCursor cursor = this.args[0].openCursor(context, true);
            if (cursor.isSingleIndex()) {
               this.cache.clipState = UnsetState.INSTANCE;
               context.endTracking(savedMask);
               Value[] resolved = new Value[]{cursor.getItem(0, 0)};
               return new FunctionNode(this.mode, this.func, resolved).evaluateSelf(context, asReference);
            }

            CachedCursorWrapper wrapper = new CachedCursorWrapper(
               cursor.subset(0), new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context
            );
            PlaybackCursor wrapped = this.cache.resolveState(wrapper, context);
            context.endTracking(savedMask);
            return wrapped;
         }

         PlaybackCursor cursor = this.args[0].openCursor(context, true);
         if (cursor.isSingleIndex()) {
            Value[] resolved = new Value[]{cursor.getItem(0, 0)};
            return new FunctionNode(this.mode, this.func, resolved).evaluateSelf(context, asReference);
         }

         return new CachedCursorWrapper(cursor.subset(0), new ExprCallback(context, this, new Value[1], context.row, context.column, 0), context);
      }

      // Zero arguments: the node is wrapped as is and given a tracker. Id 63 is left without one
      // on this path, so evaluateFunction finds no cached value for it.
      if (this.cache == null && this.func.getId() != 63) {
         this.cache = new RenderStateTracker();
      }

      return new SingleLeafCursor(this);
   }

   /**
    * Resets this node's tracker in place, and with recursive set every argument's tracker too.
    * Unlike setArguments, the tracker object is kept.
    */
   @Override
   public void clearCache(boolean recursive) {
      if (this.cache != null) {
         this.cache.reset();
      }

      if (recursive) {
         if (this.args != null) {
            for(Value arg : this.args) {
               arg.clearCache(true);
            }
         }
      }
   }

   /**
    * Deep-copies the argument nodes and the tracker through their own copy methods. The function
    * definition is shared by reference.
    */
   @Override
   public Value copy() {
      FunctionNode node = new FunctionNode();
      node.func = this.func;
      node.mode = this.mode;
      if (this.args != null) {
         node.args = new Value[this.args.length];

         for(int i = 0; i < this.args.length; ++i) {
            node.args[i] = this.args[i].copy();
         }
      }

      if (this.cache != null) {
         node.cache = this.cache.copy();
      }

      return node;
   }

   /**
    * Depth-first search for a node equivalent to other: this node first, then each non-null
    * argument in order. Returns the first match, or null.
    */
   @Override
   public Value findMatch(Value other) {
      if (this.isEquivalentTo(other)) {
         return this;
      } else if (this.args != null && this.args.length > 0) {
         for(int i = 0; i < this.args.length; ++i) {
            if (this.args[i] != null) {
               Value match = this.args[i].findMatch(other);
               if (match != null) {
                  return match;
               }
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * A node with a tracker counts as true without inspection. Otherwise no arguments is true, id 8
    * tests its single argument with isBooleanTrue and id 9 with isNumberLike, and other calls
    * require isArgumentTrue for every argument. Ids 78, 101 and 102 with three or more arguments
    * have their own rules.
    */
   @Override
   public boolean isTruthy(EvalContext context) {
      if (this.cache != null) {
         return true;
      } else {
         int count = this.args == null ? 0 : this.args.length;
         if (count == 0) {
            return true;
         } else if (count == 1) {
            int id = this.func.getId();
            if (id == 8) {
               return this.args[0].isBooleanTrue(context);
            } else {
               return id == 9 ? this.args[0].isNumberLike(context) : this.isArgumentTrue(0, context);
            }
         } else if (count == 2) {
            return !this.isArgumentTrue(0, context) ? false : this.isArgumentTrue(1, context);
         } else {
            int id = this.func.getId();
            if (id == 78) {
               return this.isConditionTrue(context, (byte)0);
            } else {
               // Id 101 checks its first argument and those from index 3 with isTruthy, and its
               // third with isBooleanTrue. Id 102 uses isNumberLike for its third. Neither
               // consults its second argument.
               if (id == 101) {
                  if (!this.args[0].isTruthy(context)) {
                     return false;
                  }

                  if (!this.args[2].isBooleanTrue(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isTruthy(context)) {
                           return false;
                        }
                     }
                  }
               } else if (id == 102) {
                  if (!this.args[0].isTruthy(context)) {
                     return false;
                  }

                  if (!this.args[2].isNumberLike(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isTruthy(context)) {
                           return false;
                        }
                     }
                  }
               } else {
                  for(int i = 0; i < this.args.length; ++i) {
                     if (!this.isArgumentTrue(i, context)) {
                        return false;
                     }
                  }
               }

               return true;
            }
         }
      }
   }

   /** Type 6: a function call. */
   @Override
   public int getType() {
      return 6;
   }

   @Override
   public boolean isCompound() {
      return true;
   }

   @Override
   public RenderStateTracker getCache() {
      return this.cache;
   }

   @Override
   public void setCache(RenderStateTracker cache) {
      this.cache = cache;
   }

   @Override
   public int getKind() {
      return 6;
   }

   /**
    * A call's reference type is its mode field.
    */
   @Override
   public int getRefType() {
      return this.mode;
   }

   /**
    * Evaluates once, then lets the result fully evaluate itself unless it is null or this same
    * node.
    */
   @Override
   public Value evaluateFully(EvalContext context) {
      Value value = this.evaluateFunction(context);
      return value != null && value != this ? value.evaluateFully(context) : value;
   }

   /**
    * The raw value of a call is its FunctionDef, not a computed result.
    */
   @Override
   public Object getRawValue() {
      return this.func;
   }

   @Override
   public boolean isMutable() {
      return true;
   }

   /**
    * Ids 63 and 464, and calls without arguments, report 0. Otherwise the argument masks are ANDed
    * starting from 3, each argument asked as a value unless its slot class is 64, stopping as soon
    * as the mask reaches 0. Example: argument masks 3 and 1 give 1.
    */
   @Override
   public int getErrorMask(EvalContext context, boolean asValue) {
      if (this.func.getId() != 63 && this.func.getId() != 464) {
         if (this.args == null) {
            return 0;
         } else {
            int mask = 3;
            ArgTypeList types = this.func.signature;

            for(int i = 0; i < this.args.length; ++i) {
               mask &= this.args[i].getErrorMask(context, types.getArgClass(i) != 64);
               if (mask == 0) {
                  return mask;
               }
            }

            // A call with return class 32 that is not asked as a value also needs a cached value:
            // the cached value's mask is ANDed in, and without one the answer is 0.
            if (types.getReturnClass() == 32 && !asValue) {
               return this.cache != null && this.cache.layerState != null ? this.cache.layerState.getErrorMask(context, asValue) & mask : 0;
            } else {
               return mask;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Calls are never treated as constant, even when all their arguments are.
    */
   @Override
   public boolean isConstant() {
      return false;
   }

   @Override
   public void releaseCache() {
      RenderStateTracker tracker = this.cache;
      if (tracker != null) {
         tracker.release();
      }
   }

   /**
    * Same structure as isTruthy, but uses isArgumentLogicalTrue per argument. Id 8 tests its
    * argument with isBooleanTrue, and id 9 is always true.
    */
   @Override
   public boolean isBooleanTrue(EvalContext context) {
      if (this.cache != null) {
         return true;
      } else {
         int count = this.args == null ? 0 : this.args.length;
         if (count == 0) {
            return true;
         } else if (count == 1) {
            int id = this.func.getId();
            if (id == 8) {
               return this.args[0].isBooleanTrue(context);
            } else {
               return id == 9 ? true : this.isArgumentLogicalTrue(0, context);
            }
         } else if (count == 2) {
            return !this.isArgumentLogicalTrue(0, context) ? false : this.isArgumentLogicalTrue(1, context);
         } else {
            int id = this.func.getId();
            if (id == 78) {
               return this.isConditionTrue(context, (byte)1);
            } else {
               if (id == 101) {
                  if (!this.args[0].isBooleanTrue(context)) {
                     return false;
                  }

                  if (!this.args[2].isBooleanTrue(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isBooleanTrue(context)) {
                           return false;
                        }
                     }
                  }
               } else if (id == 102) {
                  // Id 102 tests its first argument with isTruthy and does not consult its third.
                  if (!this.args[0].isTruthy(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isBooleanTrue(context)) {
                           return false;
                        }
                     }
                  }
               } else {
                  for(int i = 0; i < this.args.length; ++i) {
                     if (!this.isArgumentLogicalTrue(i, context)) {
                        return false;
                     }
                  }
               }

               return true;
            }
         }
      }
   }

   /**
    * Same structure again, using isArgumentBlankTrue per argument. Id 8 is always true and id 9
    * tests its argument with isNumberLike. Here id 101 does not consult its third argument, while
    * id 102 checks it.
    */
   @Override
   public boolean isNumberLike(EvalContext context) {
      if (this.cache != null) {
         return true;
      } else {
         int count = this.args == null ? 0 : this.args.length;
         if (count == 0) {
            return true;
         } else if (count == 1) {
            int id = this.func.getId();
            if (id == 8) {
               return true;
            } else {
               return id == 9 ? this.args[0].isNumberLike(context) : this.isArgumentBlankTrue(0, context);
            }
         } else if (count == 2) {
            return !this.isArgumentBlankTrue(0, context) ? false : this.isArgumentBlankTrue(1, context);
         } else {
            int id = this.func.getId();
            if (id == 78) {
               return this.isConditionTrue(context, (byte)2);
            } else {
               if (id == 101) {
                  if (!this.args[0].isNumberLike(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isNumberLike(context)) {
                           return false;
                        }
                     }
                  }
               } else if (id == 102) {
                  if (!this.args[0].isNumberLike(context)) {
                     return false;
                  }

                  if (!this.args[2].isNumberLike(context)) {
                     return false;
                  }

                  if (this.args.length > 3) {
                     for(int i = 3; i < this.args.length; ++i) {
                        if (!this.args[i].isNumberLike(context)) {
                           return false;
                        }
                     }
                  }
               } else {
                  for(int i = 0; i < this.args.length; ++i) {
                     if (!this.isArgumentBlankTrue(i, context)) {
                        return false;
                     }
                  }
               }

               return true;
            }
         }
      }
   }

   /**
    * True when any argument is unstable, each argument asked as a value unless its slot class is
    * 64. A call with return class 32 then defers to its cached value, and counts as unstable when
    * nothing is cached; other return classes count as stable.
    */
   @Override
   public boolean isUnstable(EvalContext context, boolean asValue) {
      if (this.args == null) {
         return false;
      } else {
         ArgTypeList types = this.func.signature;

         for(int i = 0; i < this.args.length; ++i) {
            if (this.args[i].isUnstable(context, types.getArgClass(i) != 64)) {
               return true;
            }
         }

         if (types.getReturnClass() == 32) {
            Value cached = this.cache != null ? this.cache.layerState : null;
            if (cached != null) {
               return cached.isUnstable(context, asValue);
            } else {
               return true;
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Compares mode, the name through StringUtils.equalsIgnoreCase, and the arguments; trackers and
    * cached values are ignored.
    */
   @Override
   public boolean isEquivalentTo(Value other) {
      // Only another kind-6 node can match, which makes the cast below valid.
      if (other.getKind() != 6) {
         return false;
      } else {
         FunctionNode node = (FunctionNode)other;
         if (this.mode != node.mode) {
            return false;
         } else if (!StringUtils.equalsIgnoreCase(this.func.name, node.func.name)) {
            return false;
         } else {
            return !CanvasUtil.arraysEqual(this.args, node.args) ? false : true;
         }
      }
   }

   /**
    * Writes name(arg,arg,...) using the style's argument separator, or a comma when style is null.
    * Example: a call named F with arguments a and b first writes F(a,b, and the last separator is
    * then replaced, giving F(a,b).
    */
   @Override
   public void appendFormula(StringBuilder builder, FormulaStyle style) {
      builder.append(this.func.name);
      Value[] arguments = this.args;
      if (arguments != null && arguments.length >= 1) {
         builder.append('(');
         char separator = style == null ? ',' : style.argSeparator;

         for(Value arg : this.args) {
            // A null argument writes nothing but still gets a separator, so F with {a, null} gives
            // F(a,).
            if (arg != null) {
               arg.appendFormula(builder, style);
            }

            builder.append(separator);
         }

         // the trailing separator becomes the closing parenthesis
         builder.setCharAt(builder.length() - 1, ')');
         return;
      }

      // A null or empty argument array gives name().
      builder.append("()");
   }

   /**
    * Propagates a cell-change notification and reports whether this node's value may be stale. Ids
    * 63, 74 and 221 always drop their tracker and report a change. Id 464 drops its tracker and
    * still notifies its arguments. A call without arguments reports no change unless it is id 8 or
    * 9, which drop the tracker and report one.
    */
   @Override
   public boolean onCellsChanged(EvalContext context, int row, int column, boolean asValue) {
      int id = this.func.getId();
      boolean dirty = true;
      boolean changed;
      if (id != 8 && id != 9) {
         if (id == 63 || id == 74 || id == 221) {
            this.cache = null;
            return true;
         }

         if (id == 464) {
            this.cache = null;
            changed = true;
         } else {
            if (this.args == null) {
               return false;
            }

            changed = false;
         }
      } else {
         if (this.args == null) {
            this.cache = null;
            return true;
         }

         changed = false;
      }

      ArgTypeList types = this.func.signature;
      int i = 0;

      while(true) {
         Value[] arguments = this.args;
         if (i >= arguments.length) {
            break;
         }

         // Every argument is notified, even after an earlier one reported a change, each asked as
         // a value unless its slot class is 64.
         if (arguments[i].onCellsChanged(context, row, column, types.getArgClass(i) != 64)) {
            changed = true;
         }

         i++;
      }

      // An argument change clears layerState and invalidates the tracker, but keeps the tracker
      // object.
      if (changed) {
         RenderStateTracker tracker = this.cache;
         if (tracker != null) {
            tracker.layerState = null;
            tracker.invalidate(context);
         }
      } else if (types.getReturnClass() == 32) {
         // With no argument change, a call with return class 32 still reports a change and
         // invalidates its tracker in three cases: its cached value reports a change, the cached
         // value is a non-truthy kind-8 node and the caller is not asking as a value, or the
         // cached value has reference type 32. Without a cached value, a non-value query is always
         // reported as changed.
         RenderStateTracker tracker = this.cache;
         Value cached;
         if (tracker != null && (cached = tracker.layerState) != null) {
            if (cached.onCellsChanged(context, row, column, asValue)
               || (this.cache.layerState.getKind() == 8 ? !asValue && !this.cache.layerState.isTruthy(context) : this.cache.layerState.getRefType() == 32)) {
               this.cache.invalidate(context);
               return dirty;
            }
         } else if (!asValue) {
            return dirty;
         }
      }

      // Otherwise the answer is whether any argument changed.
      dirty = changed;
      return dirty;
   }

   /**
    * Combines flags over the call and its arguments. The value 1 is added by certain ids or by
    * arguments that fail isTruthy, and an accumulated value of exactly 2 is returned at once. Ids
    * 50, 52, 63, 74 and 464 start from 1. Id 125 with one argument returns 1 outright, ids 8 and 9
    * return 1 when they have no arguments, and id 78 uses its own loop.
    */
   @Override
   public int getFlags(EvalContext context, int argClass) {
      int id = this.func.getId();
      int i = 0;
      int flags;
      if (id != 8 && id != 9) {
         if (id != 50 && id != 52 && id != 63 && id != 74) {
            if (id == 78) {
               // Id 78: the first argument is asked with class 96, and the others with class 64
               // unless the caller passed 96. A condition failing isConditionTrue with check 0
               // adds 1.
               int offsetFlags = this.args[0].getFlags(context, 96) | 0;
               if (offsetFlags == 2) {
                  return offsetFlags;
               }

               if (argClass != 96) {
                  argClass = 64;
               }

               int index = 1;

               while(true) {
                  Value[] arguments = this.args;
                  if (index >= arguments.length) {
                     return !this.isConditionTrue(context, (byte)0) ? offsetFlags | 1 : offsetFlags;
                  }

                  offsetFlags |= arguments[index].getFlags(context, argClass);
                  if (offsetFlags == 2) {
                     return offsetFlags;
                  }

                  index++;
               }
            }

            if (id == 125) {
               if (this.args.length == 1) {
                  return 1;
               }

               flags = 0;
            } else if (id != 464) {
               flags = 0;
            } else {
               flags = 1;
            }
         } else {
            flags = 1;
         }
      } else {
         if (this.args == null) {
            return 1;
         }

         flags = 0;
      }

      if (this.args != null) {
         ArgTypeList types = this.func.signature;

         while(true) {
            Value[] arguments = this.args;
            if (i >= arguments.length) {
               return flags;
            }

            // Each argument can contribute up to three times: with class 96 when the caller asked
            // for 96, with class 96 when its own slot class is 96, and always with its slot class.
            // The early return compares with 2 exactly; for example 1 | 2 is 3, which does not
            // return early.
            if (argClass == 96) {
               flags |= arguments[i].getFlags(context, 96);
               if (flags == 2) {
                  return flags;
               }
            }

            int paramClass = types.getArgClass(i);
            if (paramClass == 96) {
               flags |= this.args[i].getFlags(context, 96);
               if (flags == 2) {
                  return flags;
               }
            }

            Value arg = this.args[i];
            flags |= arg.getFlags(context, paramClass);
            if (flags == 2) {
               return flags;
            }

            // Unless flags is exactly 1, an argument that fails isTruthy adds 1.
            if (flags != 1 && !arg.isTruthy(context)) {
               flags |= 1;
            }

            i++;
         }
      }

      return flags;
   }

   /**
    * Sets mode to 96 after marking the argument subtree. Ids 78 and 148 return before touching
    * their arguments or their own mode. Id 1 marks its condition, and marks its second and third
    * arguments only when they are present and not kind 8.
    */
   @Override
   public void markVolatile() {
      int id = this.func.getId();
      if (id != 1) {
         if (id == 78 || id == 148) {
            return;
         }

         if (this.args != null) {
            for(Value arg : this.args) {
               arg.markVolatile();
            }
         }
      } else {
         // Id 1 needs at least two argument slots, because args[1] is read without a length check.
         this.args[0].markVolatile();
         if (this.args[1] != null && this.args[1].getKind() != 8) {
            this.args[1].markVolatile();
         }

         if (this.args.length > 2 && this.args[2] != null && this.args[2].getKind() != 8) {
            this.args[2].markVolatile();
         }
      }

      this.mode = 96;
   }

   /**
    * Replaces each argument in place with its adjusted form and returns this same node, so the
    * call is changed rather than copied.
    */
   @Override
   public Value adjust(EvalContext context, int offset) {
      if (this.args != null && this.args.length > 0) {
         for(int i = 0; i < this.args.length; ++i) {
            this.args[i] = this.args[i].adjust(context, offset);
         }
      }

      return this;
   }
}
