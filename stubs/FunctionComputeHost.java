// Stand-in for the Function Compute host, with mongo-java-server in memory for MongoDB: each line of
// standard input is an event for FunctionHandler, and each answer is printed on its own line.
import com.aliyun.fc.runtime.*;
import com.taobao.miniapp.function.runtime.FunctionHandler;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;

public class FunctionComputeHost {
    public static void main(String[] args) throws IOException {
        System.setProperty("mongodb.uri", new MongoServer(new MemoryBackend()).bindAndGetConnectionString());
        FunctionHandler handler = new FunctionHandler();
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); System.out.println()) {
            String id = UUID.randomUUID().toString();
            // the Context is also its logger, printing to stderr
            Object context = Proxy.newProxyInstance(Context.class.getClassLoader(),
                    new Class<?>[] {Context.class, FunctionComputeLogger.class}, (proxy, method, arguments) -> {
                        if (arguments != null) {
                            System.err.println(arguments[0]);
                        }
                        return method.getName().equals("getRequestId") ? id : method.getName().equals("getLogger") ? proxy : null;
                    });
            handler.handleRequest(new ByteArrayInputStream(input.nextLine().getBytes()), System.out, (Context) context);
        }
        System.exit(0);
    }
}
