/*
 * Calls a reflectively resolved static method once with the target's context, caches the returned
 * list, and copies its two longs into the shared result under a lock.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Reads two values through a reflective call and stores them in the result builder.
 */
public final class CpuTimeReader extends ReflectiveCallTask
{
	public List<Long> cpuTimes = null;

	public CpuTimeReader(MetricContext client, String className, String methodName, ClientMetrics.ClientMetricsBuilder builder, int index)
	{
		super(client, className, methodName, builder, index, 31);
	}

	@Override
	public final void execute() throws IllegalAccessException, InvocationTargetException
	{
		// Both values are reset to -1 on every run and stay -1 when the list is null or its size
		// isn't exactly two.
		resultType.setFirstValue(-1L);
		resultType.setSecondValue(-1L);

		if (cpuTimes == null)
			cpuTimes = (List<Long>) method.invoke(null, target.context);

		if (cpuTimes != null && cpuTimes.size() == 2)
			synchronized (resultType)
			{
				resultType.setFirstValue(cpuTimes.get(0));
				resultType.setSecondValue(cpuTimes.get(1));
			}
	}
}
