/*
 * Rewrites the zip store without the entries whose names are keys of the given map, copying the
 * rest into an in-memory zip that then replaces the store.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public class CacheCompactor {
	
	public ZipArchive store=null;
	
		  
	public void compact(HashMap<?, ?> writtenContent) throws IOException
	{
		if(writtenContent==null)
			return;
	
		ByteArrayOutput out=new ByteArrayOutput(0);
		ZipPackageWriter encoder=new ZipPackageWriter(out);
		
		for(FileEntry en : store) {
			if(writtenContent.containsKey(en.name))
				continue;
			encoder.putEntry(encoder.createEntry(en.name));
			ByteUtil2.writeContent(store.getContent(en),encoder);
		}
 
		encoder.zipStream.flush();
		encoder.finish();
		store.dispose();
		// Rewinds the buffer so the new archive reads from its start.
		out.seek(0L);
		store=new ZipArchive(out);
	}
	
}
