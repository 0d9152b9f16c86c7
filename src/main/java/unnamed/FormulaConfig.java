package unnamed;

/** Settings passed along when a part or packet is built; callers use the type only. */
public class FormulaConfig
{
}
