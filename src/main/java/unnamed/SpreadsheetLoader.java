package unnamed;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import lombok.SneakyThrows;

public class SpreadsheetLoader {

  public String fileName;
  public ByteSource stream;
  public int formatCode;
  public LoadSettings settings;
  public boolean encrypted = false;
  public Workbook context;

  public final void configure(int format, boolean b) {
    this.context.calcSettings = new RenderSettings(this.context, this.settings.locale, this.settings.charset);

    RenderSettings r = this.context.calcSettings;
    r.tree = this.settings;
    r.codeMode = this.settings.useCache;
    r.depth = this.settings.encodingName;
    r.password = this.settings.password;
    r.rowLimit = this.settings.rowLimit;

    r.mode = this.settings.flags;
    if (settings.locale == null) {
      r.setLanguageCode(0);
    } else {
      int c = settings.locale.code;
      c = DoubleFormatter.toCode((short) c);
      r.setLanguageCode(c);
    }

    r.depth = this.settings.encodingName;
    r.cacheSize = this.settings.zoom;
    if (this.settings.useColumns) {
      r.defaultFont = this.settings.columnWidth;
    }
    if (this.settings.useRowLimit) {
      int wod = this.settings.widthTwips & 0xffff;
      r.widthTwips = (int) (wod / 20.0F * 20.0 + 0.5); // round to nearest integer
    }
    r.padding = this.settings.padding;
    r.margin = this.settings.margin;
    r.zoom = this.settings.codeMode;

    this.context.sheetList = new Workbook2(this.context, true);

    switch (format) {
      case 22:
      case 23:
      case 24:
      case 25:
        this.context.useCompatibleConfig(5);
        break;
      default:
        this.context.useCompatibleConfig(format);
        break;
    }

    if (!b) {
      this.context.sheetList.initSheets(0xFFFF);
      return;
    }

    switch (format) {
      case 5:
        return;
      case 14:
      case 56:
        this.context.sheetList.initSheets(49);
        break;
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 16:
        this.context.sheetList.initSheets(17);
        break;
      default:
        this.context.sheetList.initSheets(0xFFFF);
        break;
    }
  }

  public final void loadStream(ByteSource stream) throws IOException,
    InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    PackageHolder holderentry = new PackageHolder();

    holderentry.content = new PackageContent();
    holderentry.content.archive = new ZipArchive(stream);
    ZipArchive zreader = holderentry.content.archive;

    FormatDetector dtc = new FormatDetector();

    if (!FormatUtils.detectOdf(zreader, dtc)) {
      if (zreader.indexOfEntry("content.xml") != -1) {
        dtc.format = 14;
      } else if (zreader.indexOfEntry("index.xml") != -1) {
        dtc.format = 56;
      }
    }
    this.configure(dtc.format, true);
    int zipFormat = dtc.format;
    switch (zipFormat) {
      case 14: {
        OpenDocumentLoader ac = new OpenDocumentLoader(context, settings);
        ac.zipPackage = zreader;
        ac.context.document = zreader;
        try {
          ac.decryptEntries();
          Workbook w = ac.workbook;
          for (FileEntry e : (Iterable<FileEntry>) zreader) {
            if (!e.name.startsWith("Basic/")) {
              continue;
            }
            ZipEntryStream in = zreader.open(e);
            int len = (int) in.length();
            byte[] blob = new byte[len];
            int off = 0;
            while (off < len) {
              int n = in.read(blob, off, len - off);
              if (n <= 0) {
                break;
              }
              off += n;
            }
            in.source.close();
            if (len > 0) {
              w.attributes.put(e.name, blob);
            }
          }
          ac.readSettings();
          ac.readContent(false);
          ac.readMeta();
          ac.readContent(true);
          ac.readStyles();
        } finally {
          ac.zipPackage.source.dispose();
        }

        this.encrypted = ac.encrypted;
        break;
      }
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
        context.contentTypes = zreader;
        DoubleFormatter.loadWorkbook(this.context, this.settings, true);
        break;
      case 16:
        context.contentTypes = zreader;
        DoubleFormatter.loadWorkbook(this.context, this.settings, false);
        break;
      case 56: {
        XmlIndexLoader aw = new XmlIndexLoader(this.context);
        ParcelUtils2.prepare(this.context);
        XmlInput xmlInput;

        xmlInput = DoubleFormatter.findEntry(zreader, "index.xml", true);

        if (xmlInput == null) {
          throw new FormulaException(4, "the index.xml could not be found in the numbers file. ");
        }
        XmlIndexParser indexParser = new XmlIndexParser(aw);
        indexParser.parse(xmlInput);

        xmlInput = DoubleFormatter.findEntry(zreader, "index.xml", true);

        XmlIndexWriter indexWriter = new XmlIndexWriter(aw);
        indexWriter.read(xmlInput);
        break;
      }
      default:
        throw new FormulaException(4, "Unsupport file format.");
    }
  }

  public void open(String filename, ByteSource stream,
    LoadSettings settings) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    this.fileName = filename;
    this.stream = stream;
    context.fileName = this.fileName;
    if (settings == null) {
      this.settings = new LoadSettings();
    } else {
      this.settings = settings;
    }
    if (!this.stream.isSeekable()) {
      ByteBlock data;
      try {
        stream = this.stream;
        // Create a new, memory based stream and read entire input stream into it
        ByteArrayBuilder buf = new ByteArrayBuilder(64 * 1024);
        int c;
        byte[] b = new byte[1024 * 4];
        while (true) {
          c = stream.read(b, 0, b.length);
          if (c <= 0) break;
          buf.write(b, 0, c);
        }
        data = buf.build(false, true);
      } catch (Exception e) {
        throw new FormulaException(18, "Failed to read data from Stream", e);
      }
      this.stream = new ByteArrayStream(data.bytes, 0, data.length, data.writable);
    } else {
      if (this.stream.length() == this.stream.position()) this.stream.seek(0, 0);
    }
    if (this.stream.length() != 0) {
      double pct = this.stream.length() / 1048576.0;
      ProgressTracker.shared.report(pct, true);
    }
    formatCode = 255;
    if (this.stream.length() < 8) {
      if (this.settings.formatHint != 0) {
        formatCode = toFormatCode(this.settings.formatHint);
      } else {
        formatCode = FormatUtils.detectFormatCode(SheetNames.getExtension(fileName), 255);
      }
    } else {
      BaseReader in = new BaseReader(this.stream);
      long header = in.readSignature();
      int code = (short) header;
      code &= 0xffff;

      this.stream.seek(-8, 1);

      // OLE compound file signature
      if (header == 0xe11ab1a1e011cfd0L) {
        formatCode = 5;
      } else if ((header & 0xffffffffL) == 0x04034b50L) {
        formatCode = 6;
      } else {
        switch (code) {
          case 0x009:
            formatCode = 25;
            break;
          case 0x209:
            formatCode = 24;
            break;
          case 0x409:
            formatCode = 23;
            break;
          case 0x809:
            formatCode = 22;
            break;
          default:
            break;
        }
      }
      if (formatCode == 255) {
        if (this.settings.formatHint != 0) {
          formatCode = toFormatCode(this.settings.formatHint);
        } else {
          int detectedFormat = QuoteChecker.detect(this.stream, in, header);

          if (detectedFormat == 1) {
            formatCode = 15;
          } else if (detectedFormat == 2) {
            formatCode = 12;
          } else if (detectedFormat == 3) {
            formatCode = 17;
          }
          if (formatCode == 255 && fileName != null) {
            formatCode = FormatUtils.detectFormatCode(SheetNames.getExtension(fileName), 255);
          }
        }
      }
    }
    if (this.stream.length() < 8) {
      if (this.stream.length() == 0) {
        this.configure(this.formatCode == 255 ? 6 : this.formatCode, false);
        return;
      }
      if (this.formatCode != 1 && this.formatCode != 11) {
        this.configure(this.formatCode, false);
        return;
      }
    }
    switch (formatCode) {
      case 5: {
        CompoundFile input = new CompoundFile(this.stream);
        if (input.root.getStream("EncryptionInfo") != null) {
          encrypted = true;
          String password = this.settings.password;
          ByteOutput is;
          ByteOutput infoStream = input.root.getStream("EncryptionInfo");
          if (infoStream == null) {
            throw new FormulaException(18, "File is corrupted");
          }
          byte[] buffer = infoStream.toByteArray();
          if (buffer.length < 4) {
            throw new FormulaException(18, "File is corrupted");
          }
          if (buffer[0] == 0x0001 && buffer[2] == 1) {
            if (buffer.length < 52) {
              throw new FormulaException(18, "File is corrupted");
            }
            if (StringUtil.isEmpty(password)) {
              password = "VelvetSweatshop";
            }
            byte[] salt = new byte[16];
            System.arraycopy(buffer, 4, salt, 0, 16);
            byte[] verifier = new byte[16];
            System.arraycopy(buffer, 20, verifier, 0, 16);
            byte[] verifierHash = new byte[16];
            System.arraycopy(buffer, 36, verifierHash, 0, 16);
            final int keySizeBits = 512;
            CipherOptions cipher = new CipherOptions(keySizeBits);
            boolean invalid = cipher.isInvalidPassword(password, salt, verifier, verifierHash);

            if (invalid) {
              throw new FormulaException(8, "Invalid password.");
            } else {
              ByteOutput pkg = input.root.getStream("EncryptedPackage");
              byte[] blockBuffer = new byte[16];
              pkg.setPosition(8);
              long numOfBlocks = (pkg.length() - 8 + 15) / 16;
              ByteOutput out = new ByteOutput(0);

              for (long l = 0; l < numOfBlocks; l++) {
                int len = pkg.read(blockBuffer, 0, blockBuffer.length);
                byte[] blob = cipher.decrypt(blockBuffer, 0, blockBuffer.length, (16 * (l & 0xffffffffL)));
                out.write(blob, 0, len);
              }
              out.setPosition(0);
              is = out;
            }
          } else if (buffer[0] == 0x0004 && buffer[2] == 4) {
            if (password == null || "".equals(password)) {
              password = "VelvetSweatshop";
            }
            final int blockSize = 4096;
            byte[] pwd = MathStringHelpers.encodeStringBytes(Charset2.unicode(), password);
            PasswordVerifier verifier = new PasswordVerifier(input, buffer, pwd);
            if (!verifier.verify()) {
              throw new FormulaException(8, "Invalid password.");
            } else {
              // Generating the key, decrypting the package
              byte[] inputArray = new byte[verifier.hashedPassword.length + 8];
              System.arraycopy(verifier.hashedPassword, 0, inputArray, 0, verifier.hashedPassword.length);

              byte[] blockKey = new byte[]{(byte) 0x14, (byte) 0x6e, (byte) 0x0b, (byte) 0xe7, (byte) 0xab, (byte) 0xac, (byte) 0xd0, (byte) 0xd6};
              System.arraycopy(blockKey, 0, inputArray, verifier.hashedPassword.length, blockKey.length);
              MessageDigest sha = verifier.keyDigest;
              byte[] key = sha.digest(inputArray);
              int keySize = verifier.keyBits / 8;
              byte[] skey = new byte[keySize];
              System.arraycopy(key, 0, skey, 0, keySize);
              byte[] saltIn = verifier.keySalt;
              byte[] decrypted = CipherUtil.crypt(Cipher.DECRYPT_MODE, saltIn, skey, verifier.encryptedKey);
              if (decrypted.length % 16 > 0) {
                byte[] res = new byte[16 - (decrypted.length % 16) + decrypted.length];
                System.arraycopy(decrypted, 0, res, 0, decrypted.length);
                decrypted = res;
              }
              ByteOutput pkg = verifier.storage.root.getStream("EncryptedPackage");
              long len = pkg.length();
              ByteOutput out = new ByteOutput((int) pkg.length());
              byte[] blob = new byte[blockSize];
              byte[] key2 = new byte[20];
              byte[] key3;
              byte[] iv = new byte[16];
              pkg.setPosition(8);
              for (long i = 0, step; i < len - 8; i += step) {
                try {
                  System.arraycopy(verifier.keyDataSalt, 0, key2, 0, 16);
                  System.arraycopy(ByteUtil.longToBytes(i / blockSize), 0, key2, 16, 4);
                  MessageDigest oldSha = verifier.ivDigest;
                  byte[] key2m = oldSha.digest(key2);
                  System.arraycopy(key2m, 0, iv, 0, 16);
                  step = pkg.read(blob, 0, blob.length);
                  byte[] blob2 = new byte[(int) step];
                  System.arraycopy(blob, 0, blob2, 0, (int) step);
                  key3 = CipherUtil.crypt(Cipher.DECRYPT_MODE, iv, decrypted, blob2);
                  if (key3.length > step) {
                    out.write(key3, 0, (int) step);
                  } else {
                    out.write(key3, 0, key3.length);
                    if (step > key3.length) {
                      key3 = new byte[(int) (step - key3.length)];
                      out.write(key3, 0, key3.length);
                    }
                  }
                } catch (Exception ex) {
                  throw new FormulaException(6, "unkown excel content!");
                }
              }
              out.setPosition(0);
              is = out;
            }
          } else {
            if (buffer.length < 36) {
              throw new FormulaException(18, "File is corrupted");
            }
            int ksize = ByteUtil.readInt(buffer, 8);
            if (ksize < 0 || ksize > buffer.length - 16) {
              throw new FormulaException(18, "File is corrupted");
            }
            long cryptoApiHeader = ByteUtil.readLong(buffer, 20);
            ByteUtil.readLong(buffer, 24);
            ByteUtil.readLong(buffer, 28);
            ByteUtil.readLong(buffer, 32);

            int baseIdx = 8 + ksize + 4;

            int hcl = ByteUtil.readInt(buffer, baseIdx);
            baseIdx += 4;
            if (hcl < 0 || (long) hcl * 2 + 4 > buffer.length - baseIdx) {
              throw new FormulaException(18, "File is corrupted");
            }
            byte[] hash = new byte[hcl];
            byte[] encrvhash = new byte[hcl];

            System.arraycopy(buffer, baseIdx, hash, 0, hcl);
            baseIdx += hcl;
            System.arraycopy(buffer, baseIdx, encrvhash, 0, hcl);
            baseIdx += hcl + 4;

            int aesAlgoLen = buffer.length - baseIdx;
            byte[] aesEncryptedInfo = new byte[aesAlgoLen];
            System.arraycopy(buffer, baseIdx, aesEncryptedInfo, 0, aesAlgoLen);

            try {
              if (password == null || "".equals(password)) {
                password = "VelvetSweatshop";
              }
              StandardDecryptor decr = new StandardDecryptor(password, hash, encrvhash, aesEncryptedInfo,
                cryptoApiHeader);
              if (!decr.verify()) {
                throw new FormulaException(8, "Invalid password.");
              }
              is = decr.decrypt(input.root.getStream("EncryptedPackage"));
            } catch (Exception e) {
              if ("".equals(password)) {
                throw new FormulaException(8, "Please provide password for the Workbook file.");
              } else {
                throw new FormulaException(8, "Invalid password.");
              }
            }

            // remove the encryption entries from the root directory
            int i = input.root.indexOf("EncryptionInfo");
            if (i >= 0) {
              input.root.remove(i);
            }
            i = input.root.indexOf("EncryptedPackage");
            if (i >= 0) {
              input.root.remove(i);
            }
          }
          loadStream(is);
          if (input.root.count > 0) {
            context.sheetList.storage = input;
          }
          break;
        } else {
          String workbookKey = "Workbook";
          ByteOutput dir = input.root.getStream(workbookKey);

          if (dir == null) {
            workbookKey = "WORKBOOK";
            dir = input.root.getStream(workbookKey);
            if (dir == null) {
              dir = input.root.getStream("Book");

              if (dir != null) {
                byte[] buffer = new byte[6];
                dir.read(buffer, 0, buffer.length);
                dir.seek(-buffer.length, 1);
                if (buffer[0] != 0x0009 || buffer[1] != 0x0008 ||
                  buffer[2] != 0x0010 || buffer[3] != 0x0000 || buffer[4] != 0x0 ||
                  buffer[5] != 0x0006) {
                  int i = input.root.indexOf("Book");
                  if (i >= 0) {
                    input.root.remove(i);
                  }

                  this.configure(22, true);
                  new LotusLoader(this.context, this.settings).load(dir);
                  break;
                }
                workbookKey = "Book";
              } else {
                if (input.root.getStream("WordDocument") != null) {
                  throw new FormulaException(4, "This is a word doc file.");
                } else if (input.root.getStream("PowerPoint Document") != null) {
                  throw new FormulaException(4, "This is a PowerPoint file.");
                }
                throw new FormulaException(4, "This file's format is not supported or you don't specify a correct format.");
              }
            }
          }
          loadOleStorage(input, workbookKey);
          break;
        }
      }
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 14:
      case 16:
      case 55:
      case 56:
        this.loadStream(this.stream);
        break;
      case 1:
      case 11: {
        int format = this.formatCode;
        this.configure(format, true);
        CsvSettings csvvv;
        if (this.settings instanceof CsvSettings) {
          csvvv = (CsvSettings) this.settings;
          if (!csvvv.detectEncoding) {
            context.calcSettings.charset = csvvv.encoding;
            context.calcSettings.flagged = false;
          }
        } else {
          csvvv = new CsvSettings();
          csvvv.loadOptions = this.settings.getLoadOptions();
          if (format != 1) {
            csvvv.separator = "\t";
            if (csvvv.mergeDelimitersByDefault) {
              csvvv.mergeDelimiters = false;
            }
          }
          if (!context.calcSettings.flagged) {
            csvvv.encoding = context.calcSettings.charset;
            csvvv.detectEncoding = false;
          }
        }
        CharReader itr;
        if (csvvv.detectEncoding) {
          itr = new CharReader(this.stream);
        } else {
          itr = new CharReader(this.stream, csvvv.encoding.getCharset().name());
        }
        WorksheetImpl ws = context.sheetList.get(0).data;
        CsvSheetWriter us = new CsvSheetWriter(ws, csvvv);

        itr.source.seek(0, 0);

        ParcelUtils2.prepare(us.sheet.owner.sheets.engine);
        char fieldSeparator;
        boolean singleChar;
        char[] fieldSeparatorAry;
        if (us.options.separator != null && us.options.separator.length() >= 1) {
          fieldSeparator = us.options.separator.charAt(0);
        } else {
          fieldSeparator = '\u002c';
        }
        if (us.options.separator == null || us.options.separator.length() == 1) {
          fieldSeparatorAry = null;
          singleChar = true;
        } else {
          fieldSeparatorAry = us.options.separator.toCharArray();
          singleChar = false;
        }

        // the sheet counts as blank unless a column or cell carries content or formatting
        us.isBlank = true;
        for (ColumnInfo columnInfo : us.sheet.columns) {
          if (columnInfo.column >= 0 && columnInfo.isCustom() &&
            columnInfo.style != 15) {
            us.isBlank = false;
            break;
          }
        }
        if (us.isBlank) {
          FilterSource scol = null;
          CodeBuffer ia = us.sheet.rows;
          if (ia.count() >= 1) {
            ColumnIterator ivr = ia.cursor(0, -1, false);
            if (ivr != null) {
              for (;;) {
                int fi = ivr.next();
                if (fi < 0) {
                  break;
                }
                FilterSource icol = ia.get(fi);
                if (CellTable.getOwnerIndex(icol) > -1) {
                  scol = icol;
                  break;
                }
                ColumnIterator jvr = icol.cursor(0, -1, false);

                if (jvr == null) {
                  continue;
                }
                boolean process = false;
                for (;;) {
                  int fj = jvr.next();
                  if (fj < 0) {
                    break;
                  }
                  switch (icol.typeAt(fj)) {
                    case -1:
                    case 15:
                      break;
                    default:
                      process = true;
                  }
                  if (process) {
                    scol = icol;
                    break;
                  }
                }
                if (process) {
                  break;
                }
              }
            }
          }
          us.isBlank = scol == null;
        }

        CodeBuffer i = us.sheet.rows;

        i.reserve(1000, 50);

        FilterUtils gx = new FilterUtils();
        gx.init(0, us.sheet);

        {
          StringBuilder sb = new StringBuilder();
          int capacity = 50;
          int column = 0;
          int nextColIdx1 = 0;
          boolean quoted = false;
          boolean containsPastQuote = false;
          int rowPos = -1;
          FilterSource col = null;
          int cellStart = -1;
          int sr = -1;
          int q = 0;
          while (itr.peek() != -1) {
            String line = us.readLine(itr);
            if (line == null) {
              continue;
            }
            if (quoted) {
              // multi-line field continued
              sb.append('\n');
            } else {
              if (column > 0) {
                capacity = Math.max(column + 1, capacity);
              }
              rowPos = i.find(q, rowPos + 1);
              if (rowPos < 0) {
                gx.row = q;
                rowPos = i.insert(-rowPos - 1, gx, capacity);
                col = i.get(rowPos);
                cellStart = -1;
              } else {
                col = i.get(rowPos);
                cellStart = CellTable.getOwnerIndex(col);
              }
              column = 0;
              nextColIdx1 = 0;
            }

            for (int i1 = 0; i1 < line.length(); i1++) {
              if (line.charAt(i1) == us.options.quoteChar) {
                if (quoted) {
                  // inside quoted field
                  i1++;
                  if (i1 == line.length()) {
                    // end of line in quoted field
                    quoted = false;
                    break;
                  }
                  if (us.options.quoteChar == '"' && line.charAt(i1) == us.options.quoteChar) {
                    // two consecutive quotes
                    sb.append(us.options.quoteChar);
                  } else {
                    // end of quoted field
                    quoted = false;
                    i1--;
                  }
                } else if (containsPastQuote) {
                  sb.append(line.charAt(i1));
                } else {
                  // start of quoted field
                  containsPastQuote = quoted = true;
                }
              } else {
                if (quoted) {
                  sb.append(line.charAt(i1));
                } else {
                  if (line.charAt(i1) == fieldSeparator) {
                    if (!containsPastQuote && i1 == 0) {
                      containsPastQuote = true;
                    }
                    if (!singleChar && fieldSeparatorAry.length + i1 <= line.length()) {
                      boolean sepFound = true;
                      for (int i2 = 1; i2 < fieldSeparatorAry.length; i2++) {
                        if (line.charAt(i1 + i2) != fieldSeparatorAry[i2]) {
                          sepFound = false;
                          break;
                        }
                      }
                      if (!sepFound) {
                        sb.append(line.charAt(i1));
                        containsPastQuote = true;
                        continue;
                      }
                      i1 += (fieldSeparatorAry.length - 1);
                    }
                    if (containsPastQuote || !us.options.mergeDelimiters) {
                      nextColIdx1 = us.addCell(col, cellStart, nextColIdx1, column, 0, sb);
                      containsPastQuote = false;
                      column++;
                    }
                  } else {
                    sb.append(line.charAt(i1));
                    containsPastQuote = true;
                  }
                }
              }
            }

            if (!quoted) {
              if (containsPastQuote) {
                nextColIdx1 = us.addCell(col, cellStart, nextColIdx1, column, 0, sb);
                containsPastQuote = false;
                column++;
              }
              col.compact(0, 0);
              q++;
              if (column - 1 > sr) {
                sr = column - 1;
              }
            }
          }
          if (containsPastQuote) {
            us.addCell(col, cellStart, nextColIdx1, column, 0, sb);
            col.compact(0, 0);
            if (column <= sr) {
              column = sr;
            }
          } else {
            column = sr;
          }

          i.resize(-10, 0);
          us.sheet.updateBounds();
          us.sheet.lastColumn = (short) column;
        }
      }
      break;
      case 15: {
        this.configure(15, true);
        XmlSheetReader ww = new XmlSheetReader();
        ByteSource in = this.stream;
        Workbook thisWorkbook = context;
        if (thisWorkbook.calcSettings.level == -1) {
          thisWorkbook.calcSettings.level = 9;
        }
        XmlInput xtr = null;

        try {
          ww.processors = new HashMap<>();
          long strmPos = in.position();
          Charset2 usedCodepage = null;

          CharReader character = new CharReader(in);

          char[] buffer = new char[60];
          int count = character.read(buffer, 0, 60);

          if (buffer[0] == '<' && buffer[1] == '?') {
            String str = new String(buffer, 0, count);
            int pos = str.indexOf("encoding=\"");
            if (pos != -1) {
              pos += 10;
              usedCodepage = Charset2.forName(MathUtils.substringBetween(str.indexOf('"', pos), pos, pos, str, pos));
            }
          }

          in.setPosition(strmPos);

          xtr = new XmlInput(in, usedCodepage);

          if (ww.parseWorkbook(thisWorkbook, xtr)) {
            ww.collectStyles(xtr, thisWorkbook);
            in.setPosition(strmPos);
            xtr = new XmlInput(in, usedCodepage);

            ww.parseWorkbook(thisWorkbook, xtr);

            ww.finish(xtr);

            if (thisWorkbook.sheetList.entries.count() > 0) {
              if (ww.sheetParser != null) {
                ww.sheetParser.reset();
              }
              DefinedNameRecords sl = thisWorkbook.sheetList.entries;
              for (int ii = sl.count() - 1; ii > -1; ii--) {
                DefinedNameRecord obj = sl.get(ii);
                if (obj.content != null && obj.sheet.data == null) {
                  if (ww.sheetParser == null) {
                    ww.createSheetParser();
                    ww.sheetParser.reset();
                  }
                  if (obj.sheet.index > 0) {
                    ww.sheetParser.previousSheet = thisWorkbook.sheetList.get(obj.sheet.index - 1);
                  } else {
                    ww.sheetParser.previousSheet = null;
                  }
                  ww.sheetParser.target = obj.sheet;
                  obj.sheet.data = ww.sheetParser.parse(obj.content);
                }
              }
            }
          }
        } finally {
          if (xtr != null) {
            xtr.close();
          }
        }
      }
      break;
      case 17: {
        this.configure(17, true);
        BinaryLoader world = new BinaryLoader(this.context, this.settings);
        world.load(this.stream);
      }
      break;
      case 12: {
        this.configure(12, true);
        ImportSettings obj;
        if (this.settings == null) {
          obj = new ImportSettings();
        } else if (!(this.settings instanceof ImportSettings)) {
          obj = new ImportSettings();
          obj.copyFrom(this.settings);
        } else {
          obj = (ImportSettings) this.settings;
        }

        boolean anySheetOK = false;
        this.context.sheetList.cellFormatTable.styles.get(15).setLevel(1);

        ByteSource in = this.stream;
        if (obj.autoDetectCharset) {
          // look for a charset in one of the first <meta> lines
          CharReader reader = new CharReader(in);
          String contentAttribute;
          int chlevel = 0;
          while (true) {
            String line = reader.readLine();
            if (line == null || chlevel > 5) {
              contentAttribute = null;
              break;
            }
            int p = line.indexOf("charset");
            if (!line.trim().startsWith("<meta") || p <= -1) {
              chlevel++;
              continue;
            }
            String cs = line.substring(p, line.length() - p - 1 + p);
            cs = cs.trim().substring(cs.indexOf("=") + 1);
            p = cs.indexOf('\"');
            if (p != -1) {
              cs = cs.substring(0, 0 + p);
            }
            p = cs.indexOf('/');
            if (p != -1) {
              cs = cs.substring(0, 0 + p);
            }
            contentAttribute = cs;
            break;
          }
          in.setPosition(0);
          if (contentAttribute != null) {
            try {
              obj.charset = Charset2.forName(contentAttribute);
              obj.autoDetectCharset = false;
            } catch (Exception ex) {
              obj.charset = Charset2.utf8();
              obj.autoDetectCharset = false;
            }
          }
        }

        RenderSettings r = this.context.calcSettings;
        r.charset = obj.charset;
        r.flagged = false;

        Workbook thisWorkbook = this.context;
        HtmlParser hp = new HtmlParser(in, thisWorkbook, obj);
        hp.parse();
        hp.parseState.context.flush();
        Iterator<ByteSource> resources = (Iterator<ByteSource>) hp.parseState.streams.values().iterator();
        while (resources.hasNext()) {
          ByteSource media = resources.next();
          if (media != null) {
            anySheetOK = true;
            break;
          }
        }
        if (anySheetOK) {
          hp.unselectSheets(thisWorkbook);
          hp.parseResources(hp.parseState, thisWorkbook);
        }

        hp.resources.clear();
      }
      break;
      case 22:
        this.configure(22, true);
        new LegacyExcelLoader(this.context, this.settings).load(this.stream);
        return;
      case 23:
        throw new FormulaException(19, "This Excel file contains (Excel4.0 or earlier file format) records.");
      case 24:
        throw new FormulaException(19, "This Excel file contains (Excel3.0 or earlier file format) records.");
      case 25:
        throw new FormulaException(19, "This Excel file contains (Excel2.1 or earlier file format) records.");
      default:
        throw new FormulaException(4, "This file's format is not supported or you don't specify a correct format.");
    }
    if (!encrypted) {
      this.context.calcSettings.password = null;
    }
  }

  @SneakyThrows
  public final void loadOleStorage(CompoundFile input, String streamName) {
    this.configure(5, true);
    if (this.settings.isMetadataOnly()) {
      OleWorkbookReader.readProperties(input, context.sheetList);
      context.subsetted = true;
      context.sheetList.storage = input;
    } else {
      ByteOutput workbookStream = input.root.getStream(streamName);
      int index = input.root.indexOf(streamName);
      if (index >= 0) {
        input.root.remove(index);
      }
      OleWorkbookReader reader = new OleWorkbookReader(context, this.settings);
      boolean signed;
      if (input.root.indexOf("_signatures") >= 0) {
        signed = true;
      } else {
        DirectoryBase signatures = (DirectoryNode) input.root.getEntry("_xmlsignatures");
        signed = signatures != null && signatures.count > 0;
      }
      if (signed) {
        reader.workbook.calcSettings.hasSignatures = true;
        new SignatureReader(input);
      }
      reader.storage = input;
      reader.sheets.engine.options.loading = true;
      reader.source = input;
      XmlMapBuilder mapBuilder = null;
      XmlInput xmlInput = null;
      if (workbookStream == null) {
        workbookStream = input.root.getStream("Workbook");
        if (workbookStream == null) {
          workbookStream = input.root.getStream("WORKBOOK");
          int n1 = input.root.indexOf("WORKBOOK");
          if (n1 >= 0) {
            input.root.remove(n1);
          }
        } else {
          int n1 = input.root.indexOf("Workbook");
          if (n1 >= 0) {
            input.root.remove(n1);
          }
        }
        if (workbookStream == null) {
          workbookStream = input.root.getStream("Book");
          if (workbookStream != null) {
            byte[] buffer = new byte[6];
            workbookStream.read(buffer, 0, 6);
            if (buffer[0] == 9 && buffer[1] == 8 && buffer[2] == 16 && buffer[3] == 0 && buffer[4] == 0 && buffer[5] == 6) {
              int n2 = input.root.indexOf("Book");
              if (n2 >= 0) {
                input.root.remove(n2);
              }
              workbookStream.seek(-6, 1);
            } else {
              workbookStream = null;
            }
          }
        }
      }
      if (workbookStream == null) {
        throw new FormulaException(18, "Corrupted file");
      }
      reader.load(workbookStream);
      if (workbookStream.length() > 20000000L) {
        System.gc();
        System.runFinalization();
      }
      // move the embedded OLE objects of every sheet into their shapes
      for (int sheetIndex = 0; sheetIndex < reader.sheets.count(); sheetIndex++) {
        if (reader.sheets.get(sheetIndex).drawing != null && reader.sheets.get(sheetIndex).getDrawings().count() != 0) {
          for (DrawingObject drawing : reader.sheets.get(sheetIndex).getDrawings()) {
            if (!(drawing instanceof OleObjectShape shape)) {
              continue;
            }
            int shapeId = shape.id;
            Worksheets sheets = reader.sheets;
            if (shapeId > sheets.maxShapeId) {
              sheets.maxShapeId = shapeId;
            }
            if (!shape.isEmbedded() || (shape.isLinked() && shape.linkIndex != -1)) {
              continue;
            }
            String name = MathUtils.newBuilderWithString("MBD").append(HexUtil.toHex(shape.id)).toString();
            DirectoryNode dir = reader.storage.root.getDirectory(name);
            shape.setClassId(dir.classId);
            ByteOutput data;
            if (FormatUtils.isOle10Native(dir)) {
              data = dir.getStream("\u0001Ole10Native");
              shape.nativeData = true;
            } else if (dir.getStream("CONTENTS") == null) {
              shape.setFormat(FormatUtils.detectEmbedded(null, null, dir).format);
              shape.updateFormat();
              boolean isPackage;
              if (shape.format == 33) {
                if (dir.getEntry("MAPIMessage") != null) {
                  ClassId classId = dir.classId;
                  dir = (DirectoryNode) dir.getEntry("MAPIMessage");
                  dir.classId = classId;
                }
                isPackage = false;
                data = null;
              } else {
                shape.updateFormat();
                if (shape.format == 255 && dir.getStream("Package") != null) {
                  data = dir.getStream("Package");
                  int packageFormat = FormatUtils.detectPackage(data).format;
                  shape.setFormat(packageFormat);
                  isPackage = FormatUtils.isOfficeFormat(packageFormat);
                } else {
                  isPackage = false;
                  data = null;
                }
              }
              if (!isPackage) {
                CompoundFile copy = new CompoundFile(dir);
                data = new ByteOutput(0);
                copy.save(data);
              }
            } else {
              data = dir.getStream("CONTENTS");
              int n1 = dir.indexOf("CONTENTS");
              if (n1 >= 0) {
                dir.remove(n1);
              }
            }
            if (data == null) {
              continue;
            }
            reader.storage.root.removeEntry(name);
            shape.missing = false;
            if (shape.nativeData) {
              shape.setNativeStream(data);
              continue;
            }
            shape.data = data.toByteArray();
          }
        }
      }
      if (input.root.getStream("User Names") != null) {
        reader.workbook.calcSettings.sharedWorkbook = true;
      }
      if ((reader.flags & 0x200000) != 0) {
        ByteOutput xmlStream = reader.storage.root.getStream("XML");
        if (xmlStream != null) {
          int n1 = reader.storage.root.indexOf("XML");
          if (n1 >= 0) {
            reader.storage.root.remove(n1);
          }
          Charset2.utf8().decode(xmlStream.getBuffer());
          try {
            xmlInput = new XmlInput(xmlStream);
            mapBuilder = new XmlMapBuilder(reader.workbook, null);
            new XmlMapParser(mapBuilder, true).parse(xmlInput);
          } finally {
            if (xmlInput != null) {
              xmlInput.close();
            }
            if (mapBuilder != null) {
              mapBuilder.close();
            }
          }
        }
      }
      DirectoryNode vba = (DirectoryNode) input.root.getEntry("_VBA_PROJECT_CUR");
      if (vba != null) {
        if (reader.sheets.keepsMacros()) {
          reader.sheets.vbaProject = new VbaProject(reader.workbook, vba, null);
        }
        int n1 = input.root.indexOf("_VBA_PROJECT_CUR");
        if (n1 >= 0) {
          input.root.remove(n1);
        }
      }
      if ((reader.flags & 0x800000) != 0) {
        try {
          OleWorkbookReader.readProperties(reader.source, reader.sheets);
        } catch (Exception ignored) {
        }
      }
      reader.sheets.engine.options.loading = false;
      context.sheetList.storage = input;
      encrypted = reader.encrypted;
    }
  }

  public SpreadsheetLoader(Workbook context) {
    this.context = context;
  }

  public static int toFormatCode(int configFormat) {
    int format;
    switch (configFormat) {
      case 1:
        format = 1;
        break;
      case 5:
        format = 5;
        break;
      case 6:
        format = 6;
        break;
      case 11:
        format = 11;
        break;
      case 12:
        format = 12;
        break;
      case 13:
        format = 17;
        break;
      case 14:
        format = 14;
        break;
      case 15:
        format = 15;
        break;
      case 16:
        format = 16;
        break;
      default:
        format = 255;
        break;
    }
    return format;
  }
}
