// Stand-in for CameraX camera2-pipe's camera presence source (renamed): the collection flag and job.
package pipeline;

import kotlinx.coroutines.Job;

import java.util.concurrent.atomic.AtomicBoolean;

public class PipePresenceSource {
    public final AtomicBoolean collecting = new AtomicBoolean();
    public Job collectionJob;
}
