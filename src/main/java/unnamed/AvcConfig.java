/*
 * Reads an AVC decoder configuration record into a list of parameter-set NAL units, each prefixed
 * with a start code, together with the NAL length field size and the pixel aspect ratio from the
 * first sequence parameter set. parse drives the reading and calls readNalUnit once per parameter
 * set; array index errors raised while reading are rethrown as ParserException.
 */
package unnamed;

import com.google.android.exoplayer2.util.NalUnitUtil;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig
{
	public final int nalLengthSize;
	public final List<byte[]> nalUnits;
	public final float pixelAspectRatio;

	/**
	 * Reads a 16-bit length and copies that many bytes after a start-code prefix, moving the
	 * source position past them. For length 5, the array holds the start code followed by those 5
	 * bytes.
	 */
	public static byte[] readNalUnit(ParsableBytes data)
	{
		int length = data.readUnsignedShort();
		int offset = data.position;
		data.skip(length);
		byte[] result = new byte[NalUnitUtil.NAL_START_CODE.length + length];
		System.arraycopy(data.data, offset, result, NalUnitUtil.NAL_START_CODE.length, length);
		System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, result, 0, NalUnitUtil.NAL_START_CODE.length);
		return result;
	}

	public AvcConfig(List<byte[]> nalUnits, int nalLengthSize, int width, int height, float pixelWidthHeightRatio)
	{
		this.nalUnits = nalUnits;
		this.nalLengthSize = nalLengthSize;
		this.pixelAspectRatio = pixelWidthHeightRatio;
	}

	public static AvcConfig parse(ParsableBytes data)
			throws ParserException
	{
		try
		{
			// Skips the four header bytes that come before the length-size byte.
			data.skip(4);
			// Uses the low two bits plus one, so a byte of 0xFF gives 4; the value 3 is rejected
			// with an exception that the catch below does not handle.
			int nalLengthSize = (data.readUnsignedByte() & 3) + 1;
			if (nalLengthSize == 3) {
				throw new IllegalStateException();
			}
			List<byte[]> units = new ArrayList<>();

			// Only the low five bits count sequence sets, while the picture-set count uses the
			// whole byte. Sequence sets are stored first, so index 0 is the first one.
			int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;

			for (int j = 0; j < numSequenceParameterSets; j++) {
				units.add(readNalUnit(data));
			}
			int numPictureParameterSets = data.readUnsignedByte();
			for (int j = 0; j < numPictureParameterSets; j++) {
				units.add(readNalUnit(data));
			}
			int width = -1;
			int height = -1;
			// The ratio stays 1.0 when the record has no sequence parameter set.
			float pixelWidthHeightRatio = 1.0F;
			if (numSequenceParameterSets > 0)
			{
				byte[] spsData = units.get(0);
				SpsData stream = NalParser.parseSps(units.get(0), nalLengthSize, spsData.length);
				width = stream.width;
				height = stream.height;
				pixelWidthHeightRatio = stream.pixelAspectRatio;
			}
			return new AvcConfig(units, nalLengthSize, width, height, pixelWidthHeightRatio);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new ParserException("Error parsing AVC config", e);
		}
	}
}
