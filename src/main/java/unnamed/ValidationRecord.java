package unnamed;

/** Revision record of a changed data validation. */
public class ValidationRecord extends RecordStream
{
}
