package app.config;

/**
 * Plain holder of fourteen integer weights. A to G and K to M default to 50, while H, I, J and N
 * default to 0. Setters store values exactly as given. Nothing here limits a weight's range or the
 * weights' sum, so callers must not assume they add up to anything.
 */
public class ProbabilityConfig {

    private int weightA = 50;
    private int weightB = 50;
    private int weightC = 50;
    private int weightD = 50;
    private int weightE = 50;
    private int weightF = 50;
    private int weightG = 50;
    private int weightH = 0;
    private int weightI = 0;
    private int weightJ = 0;
    private int weightK = 50;
    private int weightL = 50;
    private int weightM = 50;
    private int weightN = 0;

    public void setWeightE(int weightE) {
        this.weightE = weightE;
    }

    public void setWeightN(int weightN) {
        this.weightN = weightN;
    }

    public int getWeightM() {
        return weightM;
    }

    public int getWeightA() {
        return weightA;
    }

    public int getWeightB() {
        return weightB;
    }

    public int getWeightD() {
        return weightD;
    }

    public int getWeightL() {
        return weightL;
    }

    public int getWeightG() {
        return weightG;
    }

    public int getWeightJ() {
        return weightJ;
    }

    public int getWeightH() {
        return weightH;
    }

    public int getWeightK() {
        return weightK;
    }

    public int getWeightC() {
        return weightC;
    }

    public int getWeightI() {
        return weightI;
    }

    public int getWeightF() {
        return weightF;
    }

    public int getWeightE() {
        return weightE;
    }

    public int getWeightN() {
        return weightN;
    }

    public void setWeightM(int weightM) {
        this.weightM = weightM;
    }

    public void setWeightA(int weightA) {
        this.weightA = weightA;
    }

    public void setWeightB(int weightB) {
        this.weightB = weightB;
    }

    public void setWeightD(int weightD) {
        this.weightD = weightD;
    }

    public void setWeightL(int weightL) {
        this.weightL = weightL;
    }

    public void setWeightG(int weightG) {
        this.weightG = weightG;
    }

    public void setWeightJ(int weightJ) {
        this.weightJ = weightJ;
    }

    public void setWeightH(int weightH) {
        this.weightH = weightH;
    }

    public void setWeightK(int weightK) {
        this.weightK = weightK;
    }

    public void setWeightC(int weightC) {
        this.weightC = weightC;
    }

    public void setWeightI(int weightI) {
        this.weightI = weightI;
    }

    public void setWeightF(int weightF) {
        this.weightF = weightF;
    }
}
