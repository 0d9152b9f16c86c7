/*
 * Serialises one RecordGroupInfo as a nested run of length-prefixed records. It writes an opening
 * record with index, kind, name index and title. Only when blocks or tips exist does it add a
 * header record, a counted list of blocks and a counted list of tips, with each list and each
 * entry closed by its own empty record; closing records follow. Every record is an 8-byte
 * type-and-length header followed by its body, so each body is fully built before its header is
 * written.
 */
package unnamed;

public class FormatRecordWriter extends Writable
{
    public RecordGroupInfo binding;

    public FormatRecordWriter(RecordGroupInfo binding)
    {
        this.binding = binding;
    }

    @Override
    public void write()
    {
        // Body layout: index in bytes 0-3, kind in 4-5, name index in 6-9 and the title from
        // offset 10; computeLengthProduct sizes the body from the title.
        byte[] bindingBody = new byte[MathStringHelpers.computeLengthProduct(binding.title, 2, 14)];
        System.arraycopy(ByteUtil2.toBytes(binding.index), 0, bindingBody, 0, 4);
        System.arraycopy(ByteUtil2.toBytes(binding.kind), 0, bindingBody, 4, 2);
        System.arraycopy(ByteUtil2.toBytes(binding.nameIndex), 0, bindingBody, 6, 4);

        ByteUtils.writeString(bindingBody, 10, binding.title);

        byte[] evenMoreBytes = new byte[8];

        // putInt returns the next free position, so pos5 ends as the count of header bytes filled:
        // the record type first, then the body length.
        int pos5 = 0;
        pos5 = ByteBackedValue.putInt(evenMoreBytes, pos5, 0x1BF);
        pos5 = ByteBackedValue.putInt(evenMoreBytes, pos5, bindingBody.length);

        this.output.write(evenMoreBytes, 0, pos5);
        this.output.write(bindingBody, 0, bindingBody.length);

        // without blocks and tips only the closing record is written
        if(this.binding.blocks == null || this.binding.blocks.size() <= 0)
        {
            if(this.binding.tips == null || this.binding.tips.size() <= 0)
            {
                // 0x1C0 is 448, the same closing record written at the end, so this short path
                // still closes the group but skips the 449 header and its 450 close.
                ByteBackedValue.writeEmptyRecord(0x1C0, this.output);
                return;
            }
        }

        byte[] header = new byte[10];
        System.arraycopy(ByteUtil2.toBytes(this.binding.headerKind), 0, header, 0, 2);
        System.arraycopy(ByteUtil2.toBytes(this.binding.commentIndex), 0, header, 2, 4);
        System.arraycopy(ByteUtil2.toBytes(this.binding.headerFlags), 0, header, 6, 2);
        System.arraycopy(ByteUtil2.toBytes(this.binding.headerType), 0, header, 8, 2);

        byte[] evenMoreBytes1 = new byte[8];

        int pos6 = 0;
        pos6 = ByteBackedValue.putInt(evenMoreBytes1, pos6, 449);
        pos6 = ByteBackedValue.putInt(evenMoreBytes1, pos6, header.length);

        this.output.write(evenMoreBytes1, 0, pos6);
        this.output.write(header, 0, header.length);

        if(this.binding.blocks != null && this.binding.blocks.size() > 0)
        {
            ByteBackedValue.writeIntRecord(455, this.binding.blocks.size(), 4, this.output);

            for(int i = 0; i < this.binding.blocks.size(); i++)
            {
                Descriptor2 block = this.binding.blocks.get(i);
                int comments = 0x00;

                // Without a comment the body is exactly 12 bytes: flags, title index and type
                // index.
                byte[] nameBytes = new byte[12];

                if(block.comment != null)
                {
                    comments |= 0x10;
                    nameBytes = new byte[MathStringHelpers.computeLengthSum(block.comment, 2, 4, 12)];
                }

                // bit 0x10 marks a block that carries a comment
                block.flags = (block.flags & ~0x10) | comments;

                System.arraycopy(ByteUtil2.toBytes(block.flags), 0, nameBytes, 0, 4);
                System.arraycopy(ByteUtil2.toBytes(block.titleIndex), 0, nameBytes, 4, 4);
                System.arraycopy(ByteUtil2.toBytes(block.typeIndex), 0, nameBytes, 8, 4);

                if(block.comment != null)
                    ByteUtils.writeString(nameBytes, 12, block.comment);

                byte[] evenMoreBytes2 = new byte[8];

                int pos7 = 0;
                pos7 = ByteBackedValue.putInt(evenMoreBytes2, pos7, 457);
                pos7 = ByteBackedValue.putInt(evenMoreBytes2, pos7, nameBytes.length);

                this.output.write(evenMoreBytes2, 0, pos7);
                this.output.write(nameBytes, 0, nameBytes.length);

                ByteBackedValue.writeEmptyRecord(458, this.output);
            }

            ByteBackedValue.writeEmptyRecord(456, this.output);
        }

        if(this.binding.tips != null && this.binding.tips.size() > 0)
        {
            ByteBackedValue.writeIntRecord(451, this.binding.tips.size(), 4, this.output);

            for(int i = 0; i < this.binding.tips.size(); i++)
            {
                Descriptor2 block = this.binding.tips.get(i);

                // Tip bodies hold only the comment string, which is written without a null check,
                // so every tip must carry a comment.
                byte[] nameBytes = new byte[MathStringHelpers.computeLengthProduct(block.comment, 2, 4)];

                ByteUtils.writeString(nameBytes, 0, block.comment);

                byte[] evenMoreBytes3 = new byte[8];

                int pos8 = 0;
                pos8 = ByteBackedValue.putInt(evenMoreBytes3, pos8, 453);
                pos8 = ByteBackedValue.putInt(evenMoreBytes3, pos8, nameBytes.length);

                this.output.write(evenMoreBytes3, 0, pos8);
                this.output.write(nameBytes, 0, nameBytes.length);

                ByteBackedValue.writeEmptyRecord(454, this.output);
            }

            ByteBackedValue.writeEmptyRecord(452, this.output);
        }

        // 450 ends the group begun by the 449 header, and 448 ends the one begun by 0x1BF (447),
        // in reverse order of opening.
        ByteBackedValue.writeEmptyRecord(450, this.output);
        ByteBackedValue.writeEmptyRecord(448, this.output);
    }
}
