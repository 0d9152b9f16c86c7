/*
 * Writes the workbook as a package either straight to the output or, when a password applies, into
 * a memory buffer that is then encrypted and wrapped in a compound file holding EncryptionInfo and
 * EncryptedPackage streams. The constructor keeps the save options and records whether the load
 * settings carry a password, initArchive sets the archive stream level to 6, and writeExtraEntries
 * adds extra folder and binary entries only when content types exist.
 */
package unnamed;

import java.io.IOException;

/**
 * Encrypted file writer
 * 
 */
public class EncryptedPackageWriter extends OpcDocument
{
	public EncryptedPackageWriter(Workbook b, boolean encrypt, WorkbookSaveOptions o)
	{
		super(b);
		this.options = o;
		this.encrypt = encrypt;
		defaultRows = 16;
		
		LoadSettings s = workbook.calcSettings.loadSettings;
		
		// True only when load settings exist and report a password.
		isPasswordSet = s != null && s.hasPassword();
	}
	
	@Override
	public void initArchive()
	{
		super.initArchive();
		
		archive.stream.setLevel(6);
	}
	
	@Override
	public void writeExtraEntries()
	    throws IOException
	{
	    if( workbook.contentTypes == null )
	        return;
	    
	    // The customUI folders are added only when the workbook has a non-empty file path.
	    if( workbook.filePath != null && workbook.filePath.length() > 0 )
	    {
		    addEntry( "customUI/_rels/", "customUI/_rels/", true );
		    addEntry( "customUI/images/", "customUI/images/", true );
	    }
	    
	    addEntry( "xl/model/", "xl/model/", true );

	    addEntry( "xl/attachedToolbars.bin", "xl/attachedToolbars.bin", false );
	}
	
	@Override
	public void save( ByteStream os )
	{
		RenderSettings c = workbook.calcSettings;
		String pwd = c.password;
		if( StringUtils.isEmpty(pwd) && workbook.sheetList.isProtected() )
		{
			// Fall back to the default password when protection flags are set
			BinaryBuffer pass = workbook.sheetList.getProtection().data;
			// Only the low 16 bits of the protection data length are tested, so a length of
			// 0x10000 gives 0 and no fallback password is used.
			if( ((pass == null ? 0 : pass.readLength()) & 0xFFFF) != 0 )
				pwd = "VelvetSweatshop";
		}	
		
		if( !StringUtils.isEmpty(pwd) )
		{
			ByteArrayOutput temp = new ByteArrayOutput( 0 );
		    writePackage( temp );
			// Rewinds the buffer so the encryptor reads the package from its first byte.
			temp.seek(0L, 0);
			PackageEncryptor enc = new PackageEncryptor( pwd, c.encryptionFlags );
			ByteArrayOutput keyInfo = enc.createEncryptionInfo();
			ByteArrayOutput encryptedPackage = enc.encrypt(temp);
			
			CompoundFile cfile = new CompoundFile( CompoundFileVersion.DEFAULT );
			cfile.root.addStream("EncryptionInfo", keyInfo);
			cfile.root.addStream("EncryptedPackage", encryptedPackage);
			cfile.writeTo(os);
			return;
		}
		
		// Without a password the package is written unencrypted directly to the output.
		writePackage(os);
	}

}
