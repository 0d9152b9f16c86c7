/*
 * Rewrites a buffer of encoded tokens so that it can be used in a target workbook linked through a
 * SheetLinkMapper. transform first converts between the two buffer layouts chosen by each
 * workbook's settings state. It then walks the tokens with a reader from the target table,
 * remapping name, reference and constant indexes through the mapper. Each name reference that maps
 * to a range is widened by two bytes, and the stored lengths of jumps that those insertions move
 * are patched. Member-reference tokens go through rewriteMemberRef, which may collect an appendix
 * of records that transform adds after the tokens. The mapper's useSource flag is shared state:
 * once any lookup clears it, transform returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class BytecodeRewriter {
   /**
    * Mapper giving the source and target tables and every index mapping used here; failed lookups
    * clear its useSource flag.
    */
   public SheetLinkMapper context;
   /**
    * Current token buffer; transform swaps in a larger array when bytes are inserted or the
    * appendix is added, so the array read at the start is not always the one returned.
    */
   public byte[] code;
   /**
    * Reader taken from the target table; it is reset onto code before each walk.
    */
   public BaseCodeReader reader = null;
   /**
    * -1 means the buffer starts with a length header; any other value is the offset where tokens
    * begin, with no header.
    */
   public int variant;
   /**
    * Bytes that widening will insert, two per name reference the first pass found to map to a
    * range; a nonzero value also turns on jump tracking in the second pass.
    */
   public int extraBytes = 0;
   /**
    * Created on first use by rewriteMemberRef and appended after the tokens at the end of
    * transform.
    */
   public ByteVector appendix = null;
   /**
    * Set when the first pass sees a 24 token followed by 25; only the same-sheet path reads it, to
    * decide whether a second walk is needed.
    */
   public boolean hasSubroutine = false;

   /**
    * Returns null for null code, a plain copy when there is no context or the mapper is in mode
    * zero without a source table, and otherwise the converted and remapped buffer. It returns null
    * when the layout pair has no conversion or a mapping fails.
    */
   public static byte[] transform(byte[] code, int variant, int oldIndex, int newIndex, SheetLinkMapper context) {
      if (code == null) {
         return null;
      } else if (context != null && (!context.isModeZero() || context.sourceTable != null)) {
         Workbook2 source = context.sourceTable.sheetList;
         Workbook2 target = context.targetTable.sheetList;
         // The settings state selects the layout: state 1 uses a 4-byte code length in the header,
         // state 0 a 2-byte one.
         int sourceMode = source.workbookSettings.state;
         int targetMode = target.workbookSettings.state;
         byte[] converted;
         if (sourceMode != targetMode) {
            if (sourceMode != 0) {
               if (sourceMode == 1 && targetMode == 0) {
                  // Layout 1 to layout 0: MethodDecoder rewrites the tokens into out and collects
                  // jumps whose stored lengths must be recomputed afterwards.
                  MethodDecoder decoder = new MethodDecoder();
                  decoder.constantPool = null;
                  decoder.extraPos = 0;
                  decoder.needsWideJump = false;
                  int length = code.length;
                  decoder.bufferSize = 0;
                  ByteVector out;
                  int start;
                  boolean withHeader;
                  if (variant == -1) {
                     // For example, a header value of 100 puts the code end at 104; a trailing
                     // block, if present, has its 4-byte size at 104 and its data from 108.
                     length = Numbers.readInt(code, 0) + 4;
                     if (length < code.length) {
                        decoder.bufferSize = Numbers.readInt(code, length);
                        decoder.extraPos = length + 4;
                     }

                     out = new ByteVector(length);
                     start = 4;
                     withHeader = true;
                  } else {
                     out = new ByteVector(code.length);
                     start = variant;
                     withHeader = false;
                  }

                  // A trailing size with no bytes after it leaves no constant pool to copy.
                  if (decoder.extraPos >= code.length) {
                     decoder.bufferSize = 0;
                  }

                  ArrayList jumps = new ArrayList<>();
                  decoder.rewriteCode(code, start, length, out, jumps);
                  if (jumps.size() != 0) {
                     // Each entry holds start, end, the offset of the 2-byte length and a
                     // correction, and the written length is end − start − correction; start 10,
                     // end 30, correction 4 gives 16.
                     for (int k = 0; k < jumps.size(); k++) {
                        int[] jump = (int[]) jumps.get(k);
                        System.arraycopy(Numbers.toBytes(jump[1] - jump[0] - jump[3]), 0, out.data, jump[2], 2);
                     }
                  }

                  int outLength = out.length;
                  // An output longer than 65535 bytes cannot be stated in a 2-byte length, so a
                  // fixed 4-byte buffer is returned in place of the converted tokens.
                  if (outLength > 65535) {
                     converted = new byte[]{2, 0, 28, 42};
                  } else if (withHeader) {
                     // Layout 0 buffer: a 2-byte code length, the code, then the decoder's
                     // constant pool when a trailing block was read.
                     converted = new byte[outLength + (decoder.bufferSize != 0 ? decoder.constantPool.length : 0) + 2];
                     System.arraycopy(Numbers.toBytes(out.length), 0, converted, 0, 2);
                     System.arraycopy(out.data, 0, converted, 2, out.length);
                     if (decoder.bufferSize != 0) {
                        int poolOffset = out.length + 2;
                        ByteVector pool = decoder.constantPool;
                        System.arraycopy(pool.data, 0, converted, poolOffset, pool.length);
                     }
                  } else {
                     converted = new byte[outLength];
                     System.arraycopy(out.data, 0, converted, 0, outLength);
                  }
               } else {
                  converted = null;
               }
            } else if (targetMode == 1) {
               int length = code.length;
               int start;
               ByteVector extra;
               ByteVector out;
               boolean withHeader;
               if (variant == -1) {
                  // The 2-byte header gives the code length; out is given twice that room, and any
                  // bytes after the code are collected separately in extra.
                  int codeLength = Numbers.readShort(code, 0) & 0xffff;
                  length = codeLength + 2;
                  out = new ByteVector(codeLength * 2);
                  extra = length != code.length ? new ByteVector(code.length - length) : null;
                  start = 2;
                  withHeader = true;
               } else {
                  out = new ByteVector(length * 2);
                  extra = null;
                  start = variant;
                  withHeader = false;
               }

               ByteUtils.rewriteRange(code, start, length, length, out, extra, oldIndex, newIndex, false);
               if (withHeader) {
                  // Layout 1 buffer: a 4-byte code length, the code, a 4-byte trailing length and
                  // the trailing bytes; the second length field is always reserved and stays zero
                  // when there is no extra.
                  converted = new byte[out.length + 4 + 4 + (extra == null ? 0 : extra.length)];
                  System.arraycopy(Numbers.toBytes(out.length), 0, converted, 0, 4);
                  System.arraycopy(out.data, 0, converted, 4, out.length);
                  int offset = out.length + 4;
                  if (extra != null) {
                     // The helper writes extra.length after the code, and its result is used as
                     // the offset of the trailing bytes.
                     int extraOffset = MathStringHelpers.copyIntBytesAndSum(extra.length, 0, converted, offset, 4, offset, 4);
                     System.arraycopy(extra.data, 0, converted, extraOffset, extra.length);
                  }
               } else {
                  int outLength = out.length;
                  converted = new byte[outLength];
                  System.arraycopy(out.data, 0, converted, 0, outLength);
               }
            } else {
               converted = null;
            }
         } else {
            // Same layout on both sides: only a copy is made.
            converted = new byte[code.length];
            System.arraycopy(code, 0, converted, 0, code.length);
         }

         // Mode zero stops after the layout step and skips all index remapping.
         if (context.isModeZero()) {
            return converted;
         }

         BytecodeRewriter rewriter = new BytecodeRewriter(converted, variant, context);
         // The reader's end argument is -1 for the header form and the last index of the buffer
         // otherwise.
         rewriter.reader.reset(rewriter.code, 0, rewriter.variant == -1 ? -1 : rewriter.code.length - 1);

         // First pass: find subroutine calls and count the bytes that expanded range references need
         while (rewriter.reader.hasNext()) {
            byte opcode = rewriter.reader.nextOpcode();
            // A 24 token is 14 bytes and a member reference when followed by 25; otherwise it is
            // skipped as 6 bytes.
            if (opcode == 24) {
               int skip = 14;
               if (rewriter.code[rewriter.reader.position() + 1] == 25) {
                  rewriter.hasSubroutine = true;
               } else {
                  skip = 6;
               }

               rewriter.reader.skip(skip);
            } else if (opcode == 35 || opcode == 67 || opcode == 99) {
               // The count made here has to agree with the widenings done in the second pass,
               // because the grown buffer is sized from it.
               if (!rewriter.context.isSameSheet()) {
                  int position = rewriter.reader.position();
                  // Stored name indexes are 1-based, while the mapper works with 0-based ones.
                  int nameIndex = (Numbers.readShort(rewriter.code, position + 1) & 0xffff) - 1;
                  if (rewriter.context.mapString(nameIndex) < 0 && rewriter.context.getRangeIndexes(nameIndex) != null) {
                     rewriter.extraBytes += 2;
                  }
               }

               rewriter.reader.skip(5);
            } else if (!rewriter.reader.advance()) {
               break;
            }
         }

         // A lookup in the first pass may already have cleared useSource.
         if (!rewriter.context.useSource) {
            return null;
         }

         if (!rewriter.context.isSameSheet()) {
            if (rewriter.extraBytes > 0) {
               // Bytes past the old length start at zero and give the room each widening shifts
               // into.
               byte[] grown = new byte[rewriter.code.length + rewriter.extraBytes];
               System.arraycopy(rewriter.code, 0, grown, 0, rewriter.code.length);
               // With a header, its length grows by extraBytes: 4 bytes wide for OOXML targets, 2
               // bytes otherwise.
               if (rewriter.variant == -1) {
                  if (rewriter.context.targetTable.isOoxml()) {
                     MathStringHelpers.copyIntBytesRange(Numbers.readInt(rewriter.code, 0), rewriter.extraBytes, 0, grown, 0, 4);
                  } else {
                     MathStringHelpers.copyIntBytesRange(Numbers.readShortValue(rewriter.code, 0), rewriter.extraBytes, 0, grown, 0, 2);
                  }
               }

               rewriter.code = grown;
            }

            // Each entry: {start, end, offset of the stored length, bytes inserted inside}
            ArrayList jumps = new ArrayList<>();
            rewriter.reader.reset(rewriter.code, 0, rewriter.variant == -1 ? -1 : rewriter.code.length - 1);

            while (rewriter.reader.hasNext()) {
               int position = rewriter.reader.position();
               byte[] bytes = rewriter.code;
               byte opcode = bytes[position];
               if (opcode == 24) {
                  if (bytes[position + 1] == 25) {
                     // rewriteMemberRef sets 0x10 or 0x20 in this flag byte, so a token carrying
                     // either bit is not processed again.
                     if ((bytes[position + 5] & 0xff & 0x30) == 0) {
                        rewriter.rewriteMemberRef(bytes, position, rewriter.context);
                        if (!rewriter.context.useSource) {
                           return null;
                        }
                     }

                     // continue bypasses the advance at the bottom of the loop, since skip has
                     // already moved the reader.
                     rewriter.reader.skip(14);
                     continue;
                  }
               } else if (opcode == 25) {
                  // Jump lengths only need tracking when bytes will be inserted.
                  if (rewriter.extraBytes > 0) {
                     byte jumpKind = bytes[position + 1];
                     // Kind 4 holds count 2-byte offsets from position+6, each measured from
                     // tableStart, and each becomes one entry; with count 3 and k 0, its length
                     // sits at position + tableEnd − 6.
                     if (jumpKind == 4) {
                        int tableStart = position + 4;
                        int tableEnd = (Numbers.readShort(bytes, tableStart) & 0xffff) + 4;
                        int count = Numbers.readShort(rewriter.code, position + 2) & 0xffff;
                        for (int k = 0; k < count; k++) {
                           int[] jump = new int[4];
                           jump[0] = tableStart;
                           jump[1] = (Numbers.readShort(rewriter.code, k * 2 + (position + 6)) & 0xffff) + tableStart;
                           jump[2] = position + tableEnd - (count - k) * 2;
                           jumps.add(jump);
                           jumps.size();
                        }
                     } else if (jumpKind == 2 || jumpKind == 8) {
                        // Kinds 2 and 8 hold one 2-byte distance at position+2, measured from the
                        // token start.
                        int distance = Numbers.readShort(rewriter.code, position + 2) & 0xffff;
                        int[] jump = new int[4];
                        jump[0] = position;
                        jump[1] = distance + position;
                        jump[2] = position + 2;
                        jumps.add(jump);
                        jumps.size();
                     }
                  }
               } else if (opcode == 35 || opcode == 67 || opcode == 99) {
                  int indexOffset = position + 1;
                  int nameIndex = (Numbers.readShort(bytes, indexOffset) & 0xffff) - 1;
                  int mapped = rewriter.context.mapString(nameIndex);
                  // The mapped name is written back 1-based.
                  if (mapped >= 0) {
                     mapped++;
                     System.arraycopy(Numbers.toBytes(mapped), 0, rewriter.code, indexOffset, 2);
                  } else {
                     int[] range = rewriter.context.getRangeIndexes(nameIndex);
                     // With neither a mapping nor a range, the name is looked up by its text among
                     // the target's defined names, scoped to the target sheet id or -1 when there
                     // is none, and added if absent. The result is recorded in sharedStringMap
                     // under the source index.
                     if (range == null) {
                        SheetLinkMapper ctx = rewriter.context;
                        DefinedNameEntry column = ctx.sourceTable.sheetList.definedNames.items.get(nameIndex);
                        DefinedNameList registry = ctx.targetTable.sheetList.definedNames;
                        String name = column.record.name;
                        WorkbookSheet sheet = ctx.targetSheet;
                        int targetName = registry.find(name, sheet == null ? -1 : sheet.id, true);
                        if (targetName == -1) {
                           DefinedNameList targetRegistry = ctx.targetTable.sheetList.definedNames;
                           WorkbookSheet targetSheet = ctx.targetSheet;
                           targetName = targetRegistry.add(targetSheet == null ? -1 : targetSheet.id, column.record.name);
                        }

                        if (ctx.sharedStringMap == null) {
                           ctx.sharedStringMap = new HashMap<>();
                        }

                        ctx.sharedStringMap.put(nameIndex, targetName);
                        targetName++;
                        System.arraycopy(Numbers.toBytes(targetName), 0, rewriter.code, indexOffset, 2);
                     } else {
                        byte[] current = rewriter.code;
                        // Before inserting at position, jumps that end at or before it get their
                        // final length and are dropped, while jumps spanning it grow their
                        // correction by 2.
                        if (jumps.size() != 0) {
                           for (int k = 0; k < jumps.size(); k++) {
                              int[] jump = (int[]) jumps.get(k);
                              // For a jump from 10 to 30: at position 40 with correction 2, length
                              // 22 is written and the entry removed; at position 20, its
                              // correction rises by 2.
                              if (position >= jump[0]) {
                                 if (position >= jump[1]) {
                                    if (jump[3] != 0) {
                                       System.arraycopy(Numbers.toBytes(jump[1] - jump[0] + jump[3]), 0, current, jump[2], 2);
                                    }

                                    // Stepping k back keeps the entry that slides into the removed
                                    // slot from being skipped.
                                    jumps.remove(k--);
                                 } else {
                                    jump[3] += 2;
                                 }
                              }
                           }
                        }

                        // Widen the reference into a range reference
                        byte[] shifted = rewriter.code;
                        int secondOffset = position + 3;
                        // Everything from the index onward moves two bytes right, opening a 2-byte
                        // gap; the last two bytes of the array fall off, which is the zero room
                        // added when the buffer grew.
                        System.arraycopy(shifted, indexOffset, shifted, secondOffset, shifted.length - secondOffset);
                        byte[] widened = rewriter.code;
                        // Adding 22 turns 35, 67 and 99 into 57, 89 and 121, the forms handled
                        // below, with a reference index at +1 and a name index at +3.
                        widened[position] = (byte) ((widened[position] & 0xff) + 22);
                        System.arraycopy(Numbers.toBytes(range[0]), 0, rewriter.code, indexOffset, 2);
                        // range[1] is stored 1-based like the other name indexes.
                        System.arraycopy(Numbers.toBytes(range[1] + 1), 0, rewriter.code, secondOffset, 2);
                     }
                  }
               } else if (opcode == 57 || opcode == 89 || opcode == 121) {
                  byte[] current = rewriter.code;
                  SheetLinkMapper ctx = rewriter.context;
                  Workbook2 sourceBook = ctx.sourceTable.sheetList;
                  Workbook2 targetBook = ctx.targetTable.sheetList;
                  int nameOffset = position + 3;
                  // The name index at +3 is 1-based; the reference index at +1 points into the
                  // source calcChain.
                  int nameIndex = (Numbers.readShort(current, nameOffset) & 0xffff) - 1;
                  int refOffset = position + 1;
                  int refIndex = 0xffff & Numbers.readShort(current, refOffset);
                  ExternSheetRef area = sourceBook.calcChain.get(refIndex);
                  // Within the same workbook these tokens are left unchanged.
                  if (!ctx.isSameWorkbook()) {
                     remap: {
                        // Only references to the source's own book, where the book index equals
                        // windowPosition, try a direct name mapping first.
                        if (sourceBook.calcChain.getBookIndex(refIndex) == sourceBook.windowPosition) {
                           // In mode 3 a mapped name also gets its reference index mapped through
                           // mapIndex.
                           if (ctx.mode == 3) {
                              int mapped = ctx.mapString(nameIndex);
                              if (mapped >= 0) {
                                 mapped++;
                                 System.arraycopy(Numbers.toBytes(mapped), 0, current, nameOffset, 2);
                                 System.arraycopy(Numbers.toBytes(ctx.mapIndex(refIndex)), 0, current, refOffset, 2);
                                 break remap;
                              }
                           } else if ((area.firstSheet & 0xffff) == 65534) {
                              int mapped = ctx.mapString(nameIndex);
                              if (mapped >= 0) {
                                 MathStringHelpers.copyIntBytesRange(mapped, 1, 0, current, nameOffset, 2);
                                 System.arraycopy(Numbers.toBytes(targetBook.calcChain.findIndex(targetBook.windowPosition, true)), 0, current, refOffset, 2);
                                 break remap;
                              }
                           }
                        }

                        // Fallback: remapConstant remaps the reference index and clears useSource
                        // on failure, which the check at the loop end turns into null. The name is
                        // then resolved through the per-sheet map keyed by the area's book index.
                        remapConstant(current, position, ctx);
                        ExternSheetRef sourceArea = ctx.sourceTable.sheetList.calcChain.get(refIndex);
                        int sheetKind = sourceArea.bookIndex & 0xffff;
                        HashMap[] maps = ctx.perSheetIndexMaps;
                        Object found;
                        if (maps != null && maps[sheetKind] != null && (found = maps[sheetKind].get(nameIndex)) != null) {
                           nameIndex = (Integer) found;
                        } else {
                           // An own-book reference known to indexMap gets its name registered as
                           // an entry of a SupportingBook built from the source table.
                           if ((sourceArea.bookIndex & 0xffff) == ctx.sourceTable.sheetList.windowPosition && ctx.indexMap.get(refIndex) != null) {
                              SupportingBook info = new SupportingBook(ctx.sourceTable);
                              // An equal SupportingBook already in the target's supporting books is
                              // reused, so repeated references share one entry list.
                              int existing = ctx.targetTable.sheetList.supportingBooks.indexOf(info);
                              if (existing == -1) {
                                 SupportingBookList strings = ctx.targetTable.sheetList.supportingBooks;
                                 Numbers.addToList(strings.items, info);
                                 strings.size();
                              } else {
                                 info = ctx.targetTable.sheetList.supportingBooks.get(existing);
                              }

                              DefinedNameList registry = ctx.sourceTable.sheetList.definedNames;
                              // With an empty source registry no entry is made and nameIndex stays
                              // as read.
                              if (registry.size() > 0) {
                                 if (info.entries == null) {
                                    info.entries = new ArrayList<>();
                                 }

                                 ArrayList entries = info.entries;
                                 DefinedNameEntry column = registry.items.get(nameIndex);
                                 ArgumentRef argument = new ArgumentRef();
                                 argument.field = new FieldInfo();
                                 argument.source = info;
                                 FieldInfo field = column.record;
                                 String name = field.name;
                                 FieldInfo argumentField = argument.field;
                                 argumentField.name = name;
                                 argumentField.dataOffset = field.dataOffset;
                                 // findOrAdd gives -1 when the argument must be appended here; a
                                 // name not defined in the source workbook first has its formula
                                 // compiled into the argument.
                                 int entryIndex = info.findOrAdd(argument, nameIndex);
                                 if (entryIndex == -1) {
                                    if (!column.record.isDefined(ctx.sourceTable.sheetList)) {
                                       CodeEmitter emitter = new CodeEmitter(ctx.sourceTable.sheetList);
                                       BaseCodeReader fieldReader = ctx.sourceTable.createWriter();
                                       fieldReader.reset(column.record.formula, 0, -1);
                                       argument.compile(fieldReader, emitter);
                                    }

                                    Numbers.addToList(entries, argument);
                                    entryIndex = entries.size() - 1;
                                 }

                                 // Recording the entry lets a later token with the same sheet kind
                                 // and name resolve through the lookup above without adding again.
                                 ctx.putPerSheetIndex(sheetKind, nameIndex, entryIndex);
                              }
                           }

                           // The map is read again because an entry may have just been recorded.
                           HashMap[] updated = ctx.perSheetIndexMaps;
                           if (updated != null && updated[sheetKind] != null) {
                              Object mappedName = updated[sheetKind].get(nameIndex);
                              if (mappedName != null) {
                                 nameIndex = (Integer) mappedName;
                              }
                           }
                        }

                        // Writes nameIndex + 1, which is the index as read when no mapping was
                        // found.
                        MathStringHelpers.copyIntBytesRange(nameIndex, 1, 0, current, nameOffset, 2);
                     }
                  }
               } else if (opcode == 58 || opcode == 59 || opcode == 90 || opcode == 91 || opcode == 122 || opcode == 123) {
                  // These tokens carry one index at +1, remapped through remapConstant.
                  remapConstant(rewriter.code, position, rewriter.context);
               } else if (opcode == 60 || opcode == 61 || opcode == 92 || opcode == 93 || opcode == 124 || opcode == 125) {
                  // These tokens get the mapper's default index whatever value they held.
                  byte[] defaultIndex = Numbers.toBytes(rewriter.context.getDefaultIndex());
                  System.arraycopy(defaultIndex, 0, rewriter.code, position + 1, 2);
               }

               // A cleared useSource or a failed advance ends the call with null, whereas the
               // first pass only breaks.
               if (!rewriter.context.useSource || !rewriter.reader.advance()) {
                  return null;
               }
            }

            // Jumps still open at the end span every insertion after their start, so their lengths
            // are written now.
            if (rewriter.extraBytes > 0 && jumps.size() != 0) {
               for (int k = 0; k < jumps.size(); k++) {
                  int[] jump = (int[]) jumps.get(k);
                  if (jump[3] != 0) {
                     System.arraycopy(Numbers.toBytes(jump[1] - jump[0] + jump[3]), 0, rewriter.code, jump[2], 2);
                  }
               }
            }

            ByteVector appendix = rewriter.appendix;
            if (appendix != null) {
               int appendLength = appendix.length;
               if (appendLength > 0) {
                  byte[] grown = new byte[rewriter.code.length + appendLength];
                  System.arraycopy(rewriter.code, 0, grown, 0, rewriter.code.length);
                  System.arraycopy(rewriter.appendix.data, 0, grown, rewriter.code.length, rewriter.appendix.length);
                  rewriter.code = grown;
                  // For OOXML header buffers, the 4-byte trailing length grows by the appendix
                  // size; with a code length of 50 that field sits at 54.
                  if (rewriter.context.targetTable.isOoxml() && rewriter.variant == -1) {
                     int lengthOffset = Numbers.readInt(rewriter.code, 0) + 4;
                     System.arraycopy(Numbers.toBytes(Numbers.readInt(rewriter.code, lengthOffset) + rewriter.appendix.length), 0, rewriter.code, lengthOffset, 4);
                  }
               }
            }
         } else if (rewriter.hasSubroutine) {
            // Same-sheet path: nothing is widened, only member references are rewritten, and the
            // flag bits are not checked here.
            rewriter.reader.reset(rewriter.code, 0, rewriter.variant != -1 ? rewriter.code.length - 1 : -1);

            while (rewriter.reader.hasNext()) {
               if (rewriter.reader.nextOpcode() == 24) {
                  int position = rewriter.reader.position();
                  if (rewriter.code[position + 1] == 25) {
                     rewriter.rewriteMemberRef(rewriter.code, position, rewriter.context);
                     rewriter.reader.skip(14);
                  } else {
                     rewriter.reader.skip(6);
                  }
               } else if (!rewriter.reader.advance()) {
                  break;
               }
            }
         }

         return rewriter.code;
      } else {
         // Without a usable context the tokens are returned as an unmodified copy.
         byte[] copy = new byte[code.length];
         System.arraycopy(code, 0, copy, 0, code.length);
         return copy;
      }
   }

   /**
    * Maps the 2-byte index at position+1 through mapIndex and returns the index as read,
    * sign-extended through short. On -1 the bytes stay unchanged and useSource is cleared, so
    * transform returns null.
    */
   public static int remapConstant(byte[] code, int position, SheetLinkMapper context) {
      int indexOffset = position + 1;
      short index = (short) Numbers.readShortValue(code, indexOffset);
      int mapped = context.mapIndex(index);
      if (mapped == -1) {
         context.useSource = false;
      } else {
         System.arraycopy(Numbers.toBytes(mapped), 0, code, indexOffset, 2);
      }

      return index;
   }

   /**
    * The reader comes from the target table because, after conversion, the buffer is in the
    * target's layout.
    */
   public BytecodeRewriter(byte[] code, int variant, SheetLinkMapper context) {
      this.code = code;
      this.variant = variant;
      this.context = context;
      this.hasSubroutine = false;
      this.reader = context.targetTable.createWriter();
   }

   /**
    * Rewrites one 14-byte member-reference token in place: the reference index at +2, the 4-byte
    * id at +6, and, across workbooks, the flag byte at +5 plus a record added to the appendix.
    */
   public final void rewriteMemberRef(byte[] code, int position, SheetLinkMapper context) {
      Workbook2 source = context.sourceTable.sheetList;
      Workbook2 target = context.targetTable.sheetList;
      int indexOffset = position + 2;
      short sourceIndex = (short) Numbers.readShortValue(code, indexOffset);
      int targetIndex = context.mapIndex(sourceIndex);
      // An index the mapper cannot place falls back to the default index instead of failing.
      if (targetIndex < 0) {
         targetIndex = context.getDefaultIndex();
      }

      if (targetIndex != sourceIndex) {
         System.arraycopy(Numbers.toBytes(targetIndex), 0, code, indexOffset, 2);
      }

      // The id is mapped through pendingRefs first; within the same workbook an unlisted id is
      // kept as it is.
      int refOffset = position + 6;
      int ref = Numbers.readInt(code, refOffset);
      HashMap pending = context.pendingRefs;
      Object found;
      int mappedRef;
      if (pending != null && (found = pending.get(ref)) != null) {
         mappedRef = (Integer) found;
      } else if (context.isSameWorkbook()) {
         mappedRef = ref;
      } else {
         mappedRef = -1;
      }

      if (mappedRef != -1) {
         // Only two bytes of the mapped id are written into the 4-byte field.
         if (mappedRef != ref) {
            System.arraycopy(Numbers.toBytes(mappedRef), 0, code, refOffset, 2);
         }

         return;
      }

      // Reached within the same workbook only when the id itself is -1.
      if (context.isSameWorkbook()) {
         return;
      }

      ExternSheetRef sourceArea = source.calcChain.get(sourceIndex);
      ExternSheetRef targetArea = target.calcChain.get(targetIndex);
      // A record is built only when the source area is the source's own book, its sheet exists,
      // and the target area points to another book.
      if ((sourceArea.bookIndex & 0xffff) == source.windowPosition) {
         int sheetIndex = sourceArea.firstSheet;
         if ((sheetIndex & 0xffff) >= 0 && (sheetIndex & 0xffff) < source.sheetCount() && (targetArea.bookIndex & 0xffff) != target.windowPosition) {
            SheetTable cell = source.getSheetAt(sourceArea.firstSheet & 0xffff).getTables().findById(ref);
            int flagsOffset = position + 5;
            if (cell == null) {
               // 0x10 marks an id with no matching table; with 0x20 below, either bit makes the
               // second pass skip the token.
               code[flagsOffset] = (byte) (code[flagsOffset] & 0xff | 0x10);
               return;
            }

            code[flagsOffset] = (byte) (code[flagsOffset] & 0xff | 0x20);
            int countOffset = position + 4;
            // The count byte packs the argument count in its low two bits and the kind above them;
            // 0x0D gives count 1 and kind 3.
            int argumentCount = code[countOffset] & 0xff & 3;
            int argumentKind = (code[countOffset] & 0xff) >> 2;
            // Two column positions into the table's columns, read only as far as the argument
            // count needs.
            int firstItem = Numbers.readShort(code, position + 10) & 0xffff;
            int secondItem = Numbers.readShort(code, position + 12) & 0xffff;
            if (this.appendix == null) {
               this.appendix = new ByteVector(16);
            }

            // Append a record describing the external reference
            this.appendix.append((byte) (argumentCount != 0 ? 1 : 0));
            this.appendix.append((byte) argumentKind);
            this.appendix.append((byte) 0);
            // Name length in characters, then two bytes per character; for "Q1" that is length 2
            // then 4 bytes, so the record is 9 bytes so far.
            this.appendix.append(Numbers.toBytes(cell.getDisplayName().length()), 0, 2);
            this.appendix.append(Charset2.unicode().encode(cell.getDisplayName()), 0, cell.getDisplayName().length() << 1);
            // With arguments, a block follows: padding, the count, a one-argument flag, the value
            // 2, padding, then the first column name in the same length-and-characters form.
            if (argumentCount > 0) {
               this.appendix.pad(2);
               this.appendix.append((byte) argumentCount);
               this.appendix.append((byte) (argumentCount > 1 ? 0 : 1));
               this.appendix.append((byte) 2);
               this.appendix.pad(1);
               String firstText = cell.columns.get(firstItem).name;
               this.appendix.append(Numbers.toBytes(firstText.length()), 0, 2);
               this.appendix.append(MathStringHelpers.encodeStringBytes(Charset2.unicode(), firstText), 0, firstText.length() << 1);
               // A second argument adds another 0, 2 and padding before the second column name.
               if (argumentCount > 1) {
                  this.appendix.append((byte) 0);
                  this.appendix.append((byte) 2);
                  this.appendix.pad(1);
                  String secondText = cell.columns.get(secondItem).name;
                  this.appendix.append(Numbers.toBytes(secondText.length()), 0, 2);
                  this.appendix.append(MathStringHelpers.encodeStringBytes(Charset2.unicode(), secondText), 0, secondText.length() << 1);
               }
            }
         }
      }
   }
}
