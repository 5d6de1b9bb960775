/*
 * A Qst task whose run dispatches on taskType. Type 0 deletes every File in a HashSet payload,
 * type 1 runs a RunnableTask, and any other value runs a cHC. The single-argument constructor
 * fixes the type at 2 with a cHC payload and the name processCacheNetWorkConcurrent.
 */
package tasks;

import com.bytedance.sdk.component.Qst.Qst;
import com.bytedance.sdk.component.Qst.cHC;

import java.io.File;
import java.util.HashSet;

import jobs.RunnableTask;

public final class ConcurrentTask extends Qst {
    public Object task;
    public final Object payload;
    public final int taskType;

    public ConcurrentTask(cHC runnable) {
        super("processCacheNetWorkConcurrent");
        this.taskType = 2;
        this.payload = runnable;
    }

    public ConcurrentTask(Object task, String str, int priority, Object payload, int taskType) {
        super(str, priority);
        this.taskType = taskType;
        this.task = task;
        this.payload = payload;
    }

    @Override
    public void run() {
        int type = this.taskType;
        Object obj = this.payload;

        if (type == 0) {
            // Deletar arquivos
            for (File file : (HashSet<File>) obj) {
                try {
                    // A failure on one file is swallowed, so the remaining files in the set are
                    // still tried.
                    file.delete();
                } catch (Throwable e) {
                    // Ignora
                }
            }
        } else if (type != 1) {
            // Executar um cHC
            cHC task = (cHC) obj;
            task.run();
        } else {
            // Executar um RunnableTask
            RunnableTask runnableTask = (RunnableTask) obj;
            runnableTask.run();
        }
    }
}
