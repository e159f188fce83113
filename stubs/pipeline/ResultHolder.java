// Stand-in for a Media3 pipeline result holder (renamed).
package pipeline;

public class ResultHolder {
    public static class Result {
        public final Object output;

        public Result(Object output) {
            this.output = output;
        }
    }

    public final Result result;

    public ResultHolder(Result result) {
        this.result = result;
    }
}
